package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Bitmap steps of the slideshow renderer: fitting photos into the frame over a blurred backdrop
 * and scaling the theme layers. Every method returns a new bitmap and leaves its input as it is.
 */
public class BitmapEffects {
    /** Blur radius used when no background radius is given (same default as radius_blur). */
    private static final int DEFAULT_BLUR_RADIUS = 25;
    /** The backdrop is blurred at 1/BLUR_SCALE of the frame size, then scaled up. */
    private static final int BLUR_SCALE = 8;

    /**
     * Scales src to fit inside width x height, keeping its aspect ratio. A 4000 x 3000 photo in a
     * 1280 x 720 frame becomes 960 x 720.
     */
    public static Bitmap resize(Bitmap src, int width, int height) {
        float scale = Math.min(width / (float) src.getWidth(), height / (float) src.getHeight());
        return scaled(src, Math.round(src.getWidth() * scale), Math.round(src.getHeight() * scale));
    }

    /**
     * A width x height frame: src blurred to cover the whole frame, with fitted (src already fitted
     * by resize) centred on top.
     */
    public static Bitmap compose(Context context, Bitmap src, Bitmap fitted, int width, int height) {
        return drawCentered(blurredCover(src, width, height, DEFAULT_BLUR_RADIUS), fitted);
    }

    /**
     * Like compose, over the background photo blurred by radius instead of the slide itself.
     */
    public static Bitmap composeWithOverlay(Context context, Bitmap src, Bitmap background, int width, int height,
                                            int radius) {
        Bitmap fitted = resize(src, width, height);
        Bitmap frame = drawCentered(blurredCover(background != null ? background : src, width, height, radius),
                fitted);
        fitted.recycle();
        return frame;
    }

    /** Scales to the given height, keeping the aspect ratio (left and right theme layers). */
    public static Bitmap transform(Bitmap src, int height) {
        return scaled(src, Math.round(src.getWidth() * height / (float) src.getHeight()), height);
    }

    /** Scales to the given width, keeping the aspect ratio (top and bottom theme layers). */
    public static Bitmap filter(Bitmap src, int width) {
        return scaled(src, width, Math.round(src.getHeight() * width / (float) src.getWidth()));
    }

    /** Scales to exactly width x height (full-frame theme layer). */
    public static Bitmap process(Bitmap src, int width, int height) {
        return scaled(src, width, height);
    }

    private static Bitmap scaled(Bitmap src, int width, int height) {
        Bitmap out = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(src, null, new Rect(0, 0, out.getWidth(), out.getHeight()),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    private static Bitmap drawCentered(Bitmap base, Bitmap top) {
        new Canvas(base).drawBitmap(top, (base.getWidth() - top.getWidth()) / 2f,
                (base.getHeight() - top.getHeight()) / 2f, new Paint(Paint.FILTER_BITMAP_FLAG));
        return base;
    }

    /**
     * src centre-cropped to the aspect of width x height, box-blurred by radius (in frame pixels)
     * at a reduced size, and scaled up to width x height.
     */
    private static Bitmap blurredCover(Bitmap src, int width, int height, int radius) {
        int smallW = Math.max(1, width / BLUR_SCALE);
        int smallH = Math.max(1, height / BLUR_SCALE);
        float scale = Math.max(smallW / (float) src.getWidth(), smallH / (float) src.getHeight());
        float cropW = smallW / scale;
        float cropH = smallH / scale;
        int left = Math.round((src.getWidth() - cropW) / 2);
        int top = Math.round((src.getHeight() - cropH) / 2);
        Rect crop = new Rect(left, top, left + Math.round(cropW), top + Math.round(cropH));
        Bitmap small = Bitmap.createBitmap(smallW, smallH, Bitmap.Config.ARGB_8888);
        new Canvas(small).drawBitmap(src, crop, new Rect(0, 0, smallW, smallH), new Paint(Paint.FILTER_BITMAP_FLAG));
        int r = Math.max(1, radius / BLUR_SCALE);
        int[] pixels = new int[smallW * smallH];
        small.getPixels(pixels, 0, smallW, 0, 0, smallW, smallH);
        // two box passes in each direction approximate a gaussian
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, smallW, smallH, r, true);
            boxBlur(pixels, smallW, smallH, r, false);
        }
        small.setPixels(pixels, 0, smallW, 0, 0, smallW, smallH);
        Bitmap out = scaled(small, width, height);
        small.recycle();
        return out;
    }

    /** One running-sum box blur of radius r along rows (horizontal) or columns, edges clamped. */
    private static void boxBlur(int[] pixels, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int[] line = new int[length];
        int window = 2 * r + 1;
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                line[i] = pixels[horizontal ? l * width + i : i * width + l];
            }
            int a = 0, red = 0, g = 0, b = 0;
            for (int k = -r; k <= r; k++) {
                int c = line[Math.min(Math.max(k, 0), length - 1)];
                a += c >>> 24;
                red += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
            }
            for (int i = 0; i < length; i++) {
                pixels[horizontal ? l * width + i : i * width + l] =
                        (a / window) << 24 | (red / window) << 16 | (g / window) << 8 | (b / window);
                int out = line[Math.max(i - r, 0)];
                int in = line[Math.min(i + r + 1, length - 1)];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }
}
