package com.media.bstech.slideshow.testing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Photos on the device for tests (use with @GraphicsMode(NATIVE) so they are real JPEGs). */
public final class TestMedia {

    private TestMedia() {
    }

    /** Writes a JPEG of the given size: a solid colour with a white square in one corner. */
    public static File writePhoto(File dir, String name, int width, int height, int color) throws IOException {
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, width / 4f, height / 4f, paint);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Writes the photos and adds them to the fake media store, as the camera app would. */
    public static File[] addPhotos(FakeMediaStore store, File dir, int count) throws IOException {
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA, Color.CYAN};
        File[] files = new File[count];
        for (int i = 0; i < count; i++) {
            files[i] = writePhoto(dir, "photo_" + i + ".jpg", 320, 240, colors[i % colors.length]);
            files[i].setLastModified(1_700_000_000_000L + i * 1000L);
            store.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files[i], "image/jpeg", 0);
        }
        return files;
    }
}
