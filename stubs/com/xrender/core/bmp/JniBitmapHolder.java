// Stand-in for com.xrender.core.bmp.JniBitmapHolder of the maker's native renderer (not served):
// holds one bitmap for the render path and turns it in quarter steps. The native library kept a
// pixel copy in native memory; here the holder keeps the bitmap itself, and release() drops it.
package com.xrender.core.bmp;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class JniBitmapHolder {
    private Bitmap bitmap;

    public JniBitmapHolder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The held bitmap, or null once released. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void release() {
        bitmap = null;
    }

    public void rotate180() {
        rotate(180);
    }

    public void rotate90Cw() {
        rotate(90);
    }

    public void rotate90Ccw() {
        rotate(270);
    }

    private void rotate(float degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
