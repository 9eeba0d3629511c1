package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static app.core.PhotoFlow.assertColor;
import static org.junit.Assert.*;

/**
 * The rules the photo editor's tools rest on: the filters' colour maths, the effect and overlay
 * blends, and the crop frame.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoToolsTest {

    private static Bitmap solid(int color) {
        Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    private static int filtered(int category, int index, int color) {
        Context context = ApplicationProvider.getApplicationContext();
        FilterInfo filter = (FilterInfo) new FilterLoader(context, category, "").getItemAt(index);
        return FilterRenderer.render(solid(color), filter, null).getPixel(1, 1);
    }

    /** Sepia, tint, contrast and brightness, in that order, per the presets; channels held in range, alpha kept. */
    @Test
    public void filtersGiveThePresetColours() {
        int gray = Color.rgb(100, 100, 100);
        // Vintage 1: sepia, tint 1.1/1/0.8, contrast 0.9 around 128, brightness +10.
        assertColor("vintage", Color.rgb(157, 131, 90), filtered(5, 0, gray), 1);
        // Bright 1: +30, held at 255.
        assertColor("bright", Color.rgb(255, 255, 130), filtered(7, 0, Color.rgb(250, 240, 100)), 1);
        assertEquals(0x80, filtered(7, 0, 0x80646464) >>> 24);
        // Every category has filters, and a category's list is the same each time it is built.
        Context context = ApplicationProvider.getApplicationContext();
        for (int c = 0; c <= 9; c++) {
            FilterLoader loader = new FilterLoader(context, c, "");
            assertTrue(loader.getCount() > 0);
            assertEquals(((FilterInfo) loader.getItemAt(0)).name,
                    ((FilterInfo) new FilterLoader(context, c, "").getItemAt(0)).name);
        }
    }

    /** Effects mix with the original by strength; overlays screen-blend by opacity. */
    @Test
    public void effectsAndOverlaysBlendByTheirSlider() {
        Bitmap red = solid(Color.rgb(200, 40, 40));
        assertColor("half invert", Color.rgb(128, 128, 128), EffectFragment.apply(red, 1, 0.5f).getPixel(1, 1), 0);
        assertColor("posterize", Color.rgb(255, 0, 0), EffectFragment.apply(red, 2, 1f).getPixel(1, 1), 0);
        assertColor("none", Color.rgb(200, 40, 40), EffectFragment.apply(red, 0, 1f).getPixel(1, 1), 0);
        Bitmap wide = Bitmap.createBitmap(101, 101, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.rgb(200, 200, 200));
        Bitmap vignette = EffectFragment.apply(wide, 3, 1f);
        assertColor("vignette centre", Color.rgb(200, 200, 200), vignette.getPixel(50, 50), 1);
        assertColor("vignette corner", Color.BLACK, vignette.getPixel(0, 0), 0);

        Bitmap black = solid(Color.BLACK);
        assertColor("half sunset top", Color.rgb(128, 60, 0), OverlayFragment.apply(black, 2, 0.5f).getPixel(0, 0), 0);
        Bitmap clear = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        assertEquals(0, OverlayFragment.apply(clear, 1, 1f).getPixel(0, 0) >>> 24);
    }

    private static CropImageView cropView(Bitmap bitmap) {
        CropImageView view = new CropImageView(ApplicationProvider.getApplicationContext());
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 300);
        view.setImageBitmap(bitmap);
        return view;
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** The frame is the largest of its ratio in the photo, centred; dragging keeps the ratio and stays in the photo. */
    @Test
    public void cropFrameKeepsItsRatioInsideThePhoto() {
        // 800x400 shown at half size: 400x200, 50 px from the top of a 400x300 view.
        Bitmap photo = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        for (int x = 400; x < 800; x++) {
            for (int y = 0; y < 400; y++) {
                photo.setPixel(x, y, Color.BLUE);
            }
        }
        CropImageView view = cropView(photo);
        Bitmap free = view.getCroppedBitmap();
        assertEquals(800, free.getWidth());
        assertEquals(400, free.getHeight());

        int[][] ratios = {{1, 1, 400, 400}, {4, 3, 533, 400}, {16, 9, 711, 400}};
        for (int[] r : ratios) {
            view.setAspectRatio(r[0], r[1]);
            Bitmap cut = view.getCroppedBitmap();
            assertEquals(r[0] + ":" + r[1], r[2], cut.getWidth(), 1);
            assertEquals(r[0] + ":" + r[1], r[3], cut.getHeight(), 1);
            assertEquals(Color.RED, cut.getPixel(0, 0));
            assertEquals(Color.BLUE, cut.getPixel(cut.getWidth() - 1, 0));
        }

        // Square frame at view (100,50)-(300,250): pull its bottom-right corner in by 100 x, 40 y.
        view.setAspectRatio(1, 1);
        drag(view, 300, 250, 200, 210);
        Bitmap smaller = view.getCroppedBitmap();
        assertEquals(200, smaller.getWidth(), 1);
        assertEquals(smaller.getWidth(), smaller.getHeight(), 1);
        // Moved far right, the frame stops at the photo's right edge.
        drag(view, 150, 100, 390, 100);
        Bitmap moved = view.getCroppedBitmap();
        assertEquals(200, moved.getWidth(), 1);
        assertEquals(Color.BLUE, moved.getPixel(0, 0));
        assertEquals(Color.BLUE, moved.getPixel(moved.getWidth() - 1, moved.getHeight() - 1));
    }
}
