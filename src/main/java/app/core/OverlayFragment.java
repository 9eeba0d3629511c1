/*
 * Supplies PixelToolFragment with a title, the overlay names and a renderer that screen-blends the
 * chosen overlay into a new bitmap. The name index selects the case in overlayColor, so index 0,
 * None, yields black, and a screen blend with black leaves every pixel unchanged.
 */
package app.core;

import android.graphics.Bitmap;

import com.videoshow.videomaker.videoeditor.slideshow.R;

/**
 * Colour light overlays (light leak, sunset, haze, frame) screen-blended over the photo with an
 * opacity slider.
 */
public class OverlayFragment extends PixelToolFragment {

    public interface Listener {
        void onImageUpdated(Bitmap bitmap);
    }

    /**
     * The order matters: each index is the case number in overlayColor.
     */
    private static final String[] OVERLAYS = {"None", "Light leak", "Sunset", "Haze", "Frame"};

    public static OverlayFragment newInstance(Listener listener, Bitmap bitmap) {
        return init(new OverlayFragment(), listener::onImageUpdated, bitmap);
    }

    @Override
    int titleRes() {
        return R.string.overlay;
    }

    @Override
    String[] names() {
        return OVERLAYS;
    }

    @Override
    Bitmap render(Bitmap src, int index, float amount) {
        return apply(src, index, amount);
    }

    /** The overlay colour at (x, y), as 0xRRGGBB; 0 adds nothing under a screen blend. */
    private static int overlayColor(int overlay, int x, int y, int w, int h) {
        // Fractions of the width and height, from 0 at the top-left toward 1.
        float fx = (float) x / w, fy = (float) y / h;
        switch (overlay) {
            case 1: {
                // A warm glow that fades with distance from the top-left corner: full strength at
                // (0,0), about 0.29 at the centre, and none beyond distance 1.
                float k = Math.max(0f, 1f - (float) Math.sqrt(fx * fx + fy * fy));
                return ((int) (255 * k) << 16) | ((int) (140 * k) << 8) | (int) (40 * k);
            }
            case 2:
                // A vertical gradient from orange (255,120,0) at the top to blue (0,0,160) at the
                // bottom.
                return ((int) (255 * (1 - fy)) << 16) | ((int) (120 * (1 - fy)) << 8) | (int) (160 * fy);
            case 3: {
                // A blue haze from the top that is gone from two thirds of the height down.
                float k = Math.max(0f, 1f - fy * 1.5f);
                return ((int) (120 * k) << 16) | ((int) (170 * k) << 8) | (int) (255 * k);
            }
            case 4: {
                float edge = Math.min(Math.min(fx, 1 - fx), Math.min(fy, 1 - fy));
                // A white border where a pixel is within 4% of the width or height from the
                // nearest edge; inside it, nothing.
                return edge < 0.04f ? 0xffffff : 0;
            }
            default:
                return 0;
        }
    }

    static Bitmap apply(Bitmap src, int overlay, float amount) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                int c = px[i];
                int o = overlayColor(overlay, x, y, w, h);
                int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                int or = (o >> 16) & 0xff, og = (o >> 8) & 0xff, ob = o & 0xff;
                // screen blend: 255 - (255 - a)(255 - b) / 255
                int sr = 255 - (255 - r) * (255 - or) / 255;
                int sg = 255 - (255 - g) * (255 - og) / 255;
                int sb = 255 - (255 - b) * (255 - ob) / 255;
                // Alpha is kept, and each channel moves from the original toward its screened
                // value by amount. For example, r 100 under overlay 100 screens to 161, and amount
                // 0.5 gives roughly 130.
                px[i] = (c & 0xff000000)
                        | (FilterRenderer.clamp(r + (sr - r) * amount) << 16)
                        | (FilterRenderer.clamp(g + (sg - g) * amount) << 8)
                        | FilterRenderer.clamp(b + (sb - b) * amount);
            }
        }
        // The result is a new ARGB_8888 bitmap; src is only read.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(px, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
