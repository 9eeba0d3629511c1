/*
 * Makes an effected copy of a photo. The fragment gives PixelToolFragment its title and effect
 * names, and its render step passes each request to apply. apply builds a new ARGB_8888 bitmap
 * pixel by pixel and never writes to the source.
 */
package app.core;

import android.graphics.Bitmap;

import com.videoshow.videomaker.videoeditor.slideshow.R;

import java.util.Random;

/**
 * Pixel effects on the photo (invert, posterize, vignette, grain, sketch) with a strength slider
 * that blends the effect over the original.
 */
public class EffectFragment extends PixelToolFragment {

    public interface Listener {
        void onImageChanged(Bitmap bitmap);
    }

    /**
     * Positions match the switch cases in apply, so index 0 and any unknown index leave the pixels
     * unchanged.
     */
    private static final String[] EFFECTS = {"None", "Invert", "Posterize", "Vignette", "Grain", "Sketch"};

    public static EffectFragment newInstance(Listener listener, Bitmap bitmap) {
        return init(new EffectFragment(), listener::onImageChanged, bitmap);
    }

    @Override
    int titleRes() {
        return R.string.effect;
    }

    @Override
    String[] names() {
        return EFFECTS;
    }

    @Override
    Bitmap render(Bitmap src, int index, float amount) {
        return apply(src, index, amount);
    }

    /**
     * Each pixel is computed from the original and mixed back with it by amount (0..1).
     */
    static Bitmap apply(Bitmap src, int effect, float amount) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] in = new int[w * h];
        src.getPixels(in, 0, w, 0, 0, w, h);
        int[] out = new int[in.length];
        // Seeded from the size, so a given bitmap size always gets the same grain, and moving the
        // slider does not reshuffle it.
        Random random = new Random(w * 31L + h);
        float cx = w / 2f, cy = h / 2f;
        // Distance from the centre to a corner, so d below runs from 0 at the centre to 1 at the
        // corners.
        float maxDist = (float) Math.sqrt(cx * cx + cy * cy);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                int c = in[i];
                int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                int nr = r, ng = g, nb = b;
                switch (effect) {
                    case 1:
                        nr = 255 - r; ng = 255 - g; nb = 255 - b;
                        break;
                    case 2:
                        // Integer division gives 0..3 per channel, and times 85 that gives four
                        // levels: 0, 85, 170 and 255. For example, 150 becomes 2 * 85 = 170.
                        nr = (r / 64) * 85; ng = (g / 64) * 85; nb = (b / 64) * 85;
                        break;
                    case 3: {
                        float d = (float) Math.sqrt((x - cx) * (x - cx) + (y - cy) * (y - cy)) / maxDist;
                        // Halfway to a corner, d = 0.5 gives k = 0.75.
                        float k = 1f - d * d;
                        nr = (int) (r * k); ng = (int) (g * k); nb = (int) (b * k);
                        break;
                    }
                    case 4: {
                        // One offset in -40..40 per pixel, added equally to all three channels so
                        // the grain has no colour.
                        int n = random.nextInt(81) - 40;
                        nr = r + n; ng = g + n; nb = b + n;
                        break;
                    }
                    case 5: {
                        // On the last column or row that neighbour is the pixel itself, so it adds
                        // no edge.
                        int right = in[y * w + Math.min(x + 1, w - 1)];
                        int down = in[Math.min(y + 1, h - 1) * w + x];
                        int lum = (r * 3 + g * 6 + b) / 10;
                        int edge = Math.abs(lum - luminance(right)) + Math.abs(lum - luminance(down));
                        // Flat areas stay white and edges darken; an edge sum of 20 gives 255 - 80
                        // = 175.
                        nr = ng = nb = 255 - Math.min(255, edge * 4);
                        break;
                    }
                    default:
                        break;
                }
                // Alpha comes from the original. Amount 0 keeps the original channel, 1 gives the
                // full effect and 0.5 lands halfway.
                out[i] = (c & 0xff000000)
                        | (FilterRenderer.clamp(r + (nr - r) * amount) << 16)
                        | (FilterRenderer.clamp(g + (ng - g) * amount) << 8)
                        | FilterRenderer.clamp(b + (nb - b) * amount);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(out, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static int luminance(int c) {
        return (((c >> 16) & 0xff) * 3 + ((c >> 8) & 0xff) * 6 + (c & 0xff)) / 10;
    }
}
