/*
 * Decodes image files and drawable resources into bitmaps, sizing them and turning them upright
 * from the file's EXIF orientation tag. It passes them through BitmapEffects and can also write
 * bitmaps out as numbered JPEG files. The file decoders share one pattern. A bounds-only decode
 * fills outWidth and outHeight, computeSampleSize picks a power-of-two inSampleSize from those
 * bounds, and a second decode loads the pixels. A Matrix or the JniBitmapHolder rotate methods
 * then turn the result. Methods that catch an exception print it and return null, so callers must
 * check for null.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import com.xrender.core.bmp.JniBitmapHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapLoader {
    /**
     * The name is the index zero-padded to at least four digits, so 7 gives "0007.jpg" and 12345
     * gives "12345.jpg". An existing file of that name is overwritten. Returns the absolute path,
     * or null if the stream throws an IOException.
     */
    public static String saveJpeg(String dir, Bitmap bmp, int index) {
        File file = new File(dir, String.format("%04d", index) + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Hands both the upright decoded bitmap and its resized copy to BitmapEffects.compose, and
     * wraps compose's result in the returned holder. The decoded bitmap is recycled only after
     * compose has read it.
     */
    public static JniBitmapHolder loadSampledHolder(Context context, String path, int width, int height) {
        Bitmap bitmap = null;
        try {
            bitmap = decodeFileOriented(path, width, height);
            if (bitmap != null) {
                Bitmap scaled = BitmapEffects.resize(bitmap, width, height);
                Bitmap result = BitmapEffects.compose(context, bitmap, scaled, width, height);
                bitmap.recycle();
                (new JniBitmapHolder(scaled)).release();
                return new JniBitmapHolder(result);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Each decodeResource* method calls release only after the effect has returned its own result
     * from holder.getBitmap().
     */
    public static Bitmap decodeResourceTransformed(Context context, int resId, int param) {
        Bitmap src = BitmapFactory.decodeResource(context.getResources(), resId);
        JniBitmapHolder holder = new JniBitmapHolder(src);
        Bitmap result = BitmapEffects.transform(holder.getBitmap(), param);
        holder.release();
        return result;
    }

    public static Bitmap decodeResourceFiltered(Context context, int resId, int param) {
        Bitmap src = BitmapFactory.decodeResource(context.getResources(), resId);
        JniBitmapHolder holder = new JniBitmapHolder(src);
        Bitmap result = BitmapEffects.filter(holder.getBitmap(), param);
        holder.release();
        return result;
    }

    /**
     * Throws IOException if the EXIF data can't be read. If no rotation is needed, a null from the
     * decode is returned as it is.
     */
    public static Bitmap decodeFileOriented(String path, int maxWidth, int maxHeight) throws IOException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills opts.outWidth and opts.outHeight and
        // allocates no pixels.
        BitmapFactory.decodeFile(path, opts);
        ExifInterface exif = new ExifInterface(path);
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int sample;
        // A quarter-turn image is stored with its sides swapped relative to how it is shown, so
        // the targets are swapped before sampling. Every tag other than normal and 180, including
        // flips and undefined, takes the swapped branch.
        if (orientation == ExifInterface.ORIENTATION_NORMAL || orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            sample = computeSampleSize(opts, maxWidth, maxHeight);
        } else {
            sample = computeSampleSize(opts, maxHeight, maxWidth);
        }
        opts.inSampleSize = (sample < 1) ? 1 : sample;
        // This flag must be cleared, or the second decode would again return only bounds.
        opts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        float angle = 0.0f;
        // Flip and transpose tags leave the angle at 0, so those images come back unrotated.
        switch(orientation) {
            case ExifInterface.ORIENTATION_ROTATE_180: angle = 180.0f; break;
            case ExifInterface.ORIENTATION_ROTATE_90: angle = 90.0f; break;
            case ExifInterface.ORIENTATION_ROTATE_270: angle = 270.0f; break;
        }
        if (angle == 0.0f) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(angle);
        // When createBitmap is given a matrix it fits the rotated image into new bounds, so for 90
        // and 270 the width and height swap.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return rotated;
    }

    /**
     * Keeps src wrapped in a holder while createScaledBitmap runs, and releases the holder
     * afterwards. Filtering is on, so the scaled pixels are interpolated.
     */
    public static Bitmap scaleBitmap(Bitmap src, int width, int height) {
        JniBitmapHolder holder = new JniBitmapHolder(src);
        Bitmap result = Bitmap.createScaledBitmap(src, width, height, true);
        holder.release();
        return result;
    }

    // Swaps the red and blue channels and stores the rows bottom-up.
    public static Bitmap createBitmapFromPixels(int[] pixels, int width, int height, boolean flipVertical) {
        int length = width * height;
        int[] converted = new int[length];
        for (int y = 0; y < height; y++) {
            int srcRow = y * width;
            // Source row y lands in row height - y - 1, so with height 4, row 0 becomes row 3.
            int dstRow = (height - y - 1) * width;
            for (int x = 0; x < width; x++) {
                int pixel = pixels[srcRow + x];
                // The masks keep alpha and green in place. For example, 0xFF112233 gives r
                // 0x330000, b 0x11 and the result 0xFF332211.
                int r = (pixel << 16) & 16711680;
                int b = (pixel >> 16) & 255;
                converted[dstRow + x] = (pixel & -16711936) | r | b;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(converted, width, height, Bitmap.Config.ARGB_8888);
        return bitmap;
    }

    public static Bitmap decodeResourceProcessed(Context context, int resId, int param1, int param2) {
        Bitmap src = BitmapFactory.decodeResource(context.getResources(), resId);
        JniBitmapHolder holder = new JniBitmapHolder(src);
        Bitmap result = BitmapEffects.process(holder.getBitmap(), param1, param2);
        holder.release();
        return result;
    }

    /**
     * Passes size as both width and height, so the resize target is square.
     */
    public static Bitmap decodeResourceResized(Context context, int resId, int size) {
        Bitmap src = BitmapFactory.decodeResource(context.getResources(), resId);
        JniBitmapHolder holder = new JniBitmapHolder(src);
        Bitmap result = BitmapEffects.resize(holder.getBitmap(), size, size);
        holder.release();
        return result;
    }

    /**
     * The overlay is only passed on and is never recycled here, so the caller keeps ownership of
     * it. The decoded bitmap is recycled once composeWithOverlay has returned.
     */
    public static JniBitmapHolder decodeFileWithOverlay(Context context, String path, Bitmap overlay, int width, int height, int size) {
        Bitmap bitmap = null;
        try {
            bitmap = decodeFileOriented(path, width, height);
            if (bitmap != null) {
                Bitmap result = BitmapEffects.composeWithOverlay(context, bitmap, overlay, width, height, size);
                bitmap.recycle();
                return new JniBitmapHolder(result);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike the sampled decoders, this loads every pixel at full resolution and rotates about the
     * bitmap's centre before resizing and composing. The bounds pass only supplies the crop size
     * given to createBitmap, which equals the full image. Returns null if any step throws.
     */
    public static Bitmap decodeFileUpright(Context context, String path, int width, int height) {
        Bitmap result = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            Bitmap bitmap = BitmapFactory.decodeFile(path, new BitmapFactory.Options());
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int degrees = 0;
            switch(orientation) {
                case ExifInterface.ORIENTATION_ROTATE_180: degrees = 180; break;
                case ExifInterface.ORIENTATION_ROTATE_90: degrees = 90; break;
                case ExifInterface.ORIENTATION_ROTATE_270: degrees = 270; break;
            }
            int bw = bitmap.getWidth();
            int bh = bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.setRotate(degrees, ((float)bw) / 2, ((float)bh) / 2);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, opts.outWidth, opts.outHeight, matrix, true);
            Bitmap scaled = BitmapEffects.resize(rotated, width, height);
            result = BitmapEffects.compose(context, rotated, scaled, width, height);
            (new JniBitmapHolder(scaled)).release();
            (new JniBitmapHolder(rotated)).release();
            (new JniBitmapHolder(bitmap)).release();
        } catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Doubles the sample while both halved sides, divided by it, still reach their targets, so the
     * decode stays about at least maxWidth by maxHeight. For 4000 by 3000 into 1000 by 1000, the
     * halves are 2000 and 1500. Sample 1 passes and becomes 2, then 750 fails the height test, so
     * 2 is returned for a 2000 by 1500 decode. Returns 1 when neither side exceeds its target.
     */
    public static int computeSampleSize(BitmapFactory.Options opts, int maxWidth, int maxHeight) {
        int sample = 1;
        final int width = opts.outWidth;
        final int height = opts.outHeight;
        if (width > maxWidth || height > maxHeight) {
            int halfW = width / 2;
            int halfH = height / 2;
            while (((halfW / sample) >= maxWidth) && ((halfH / sample) >= maxHeight)) {
                sample *= 2;
            }
        }
        return sample;
    }

    /**
     * Uses the same sampling as decodeFileOriented but rotates through the holder, mapping 90 to
     * rotate90Cw and 270 to rotate90Ccw. The bitmap is taken from the holder before it is
     * released.
     */
    public static Bitmap decodeFileNative(String path, int reqWidth, int reqHeight) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int sample;
            if (orientation == ExifInterface.ORIENTATION_NORMAL || orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                sample = computeSampleSize(opts, reqWidth, reqHeight);
            } else {
                sample = computeSampleSize(opts, reqHeight, reqWidth);
            }
            opts.inSampleSize = (sample < 1) ? 1 : sample;
            opts.inJustDecodeBounds = false;
            Bitmap decoded = BitmapFactory.decodeFile(path, opts);
            JniBitmapHolder holder = new JniBitmapHolder(decoded);
            switch(orientation) {
                case ExifInterface.ORIENTATION_ROTATE_180: holder.rotate180(); break;
                case ExifInterface.ORIENTATION_ROTATE_90: holder.rotate90Cw(); break;
                case ExifInterface.ORIENTATION_ROTATE_270: holder.rotate90Ccw(); break;
                default: break;
            }
            Bitmap result = holder.getBitmap();
            holder.release();
            return result;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Samples and rotates like decodeFileNative, then returns the bitmap resized to reqWidth by
     * reqHeight in a new holder. Only after the resize has returned are the rotating holder and a
     * fresh holder around the first decoded bitmap released.
     */
    public static JniBitmapHolder decodeFileScaled(String path, int reqWidth, int reqHeight) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int sample;
            if (orientation == ExifInterface.ORIENTATION_NORMAL || orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                sample = computeSampleSize(opts, reqWidth, reqHeight);
            } else {
                sample = computeSampleSize(opts, reqHeight, reqWidth);
            }
            opts.inSampleSize = (sample < 1) ? 1 : sample;
            opts.inJustDecodeBounds = false;
            Bitmap originalBmp = BitmapFactory.decodeFile(path, opts);
            JniBitmapHolder originHolder = new JniBitmapHolder(originalBmp);
            switch(orientation) {
                case ExifInterface.ORIENTATION_ROTATE_180: originHolder.rotate180(); break;
                case ExifInterface.ORIENTATION_ROTATE_90: originHolder.rotate90Cw(); break;
                case ExifInterface.ORIENTATION_ROTATE_270: originHolder.rotate90Ccw(); break;
                default: break;
            }
            Bitmap scaled = BitmapEffects.resize(originHolder.getBitmap(), reqWidth, reqHeight);
            originHolder.release();
            (new JniBitmapHolder(originalBmp)).release();
            JniBitmapHolder output = new JniBitmapHolder(scaled);
            return output;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
