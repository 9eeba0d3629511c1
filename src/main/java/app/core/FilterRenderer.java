package app.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a bitmap's pixels through a filter's colour matrix into a new bitmap of the same size.
 */
public final class FilterRenderer {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private FilterRenderer() {
    }

    /**
     * strength 0..1 blends from the identity matrix to the filter's; null means 1. A null filter
     * gives a plain copy.
     */
    public static Bitmap render(Bitmap source, FilterInfo filter, Float strength) {
        if (filter == null) {
            return source.copy(Bitmap.Config.ARGB_8888, true);
        }
        ColorMatrix matrix = filter.getColorMatrix();
        if (strength != null && strength < 1f) {
            float[] m = matrix.getArray();
            float[] identity = new ColorMatrix().getArray();
            for (int i = 0; i < m.length; i++) {
                m[i] = identity[i] + (m[i] - identity[i]) * strength;
            }
            matrix = new ColorMatrix(m);
        }
        return applyMatrix(source, matrix);
    }

    /**
     * Applies a 4x5 colour matrix to every pixel, into a new bitmap of the same size.
     */
    public static Bitmap applyMatrix(Bitmap source, ColorMatrix matrix) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        float[] m = matrix.getArray();
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int a = c >>> 24, r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
            int nr = clamp(m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4]);
            int ng = clamp(m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9]);
            int nb = clamp(m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14]);
            int na = clamp(m[15] * r + m[16] * g + m[17] * b + m[18] * a + m[19]);
            pixels[i] = (na << 24) | (nr << 16) | (ng << 8) | nb;
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    static int clamp(float v) {
        return v < 0 ? 0 : (v > 255 ? 255 : Math.round(v));
    }

    /**
     * Renders off the main thread and hands the result to callback on handler (the main thread
     * when null). Nothing is delivered once the activity is finishing.
     */
    public static void renderAsync(Activity activity, Bitmap source, FilterInfo filter, Float strength,
                                   Handler handler, BitmapCallback callback) {
        Handler target = handler != null ? handler : new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            Bitmap result = render(source, filter, strength);
            target.post(() -> {
                if (activity == null || !activity.isFinishing()) {
                    callback.onBitmapReady(result);
                }
            });
        });
    }
}
