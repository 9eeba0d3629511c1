package app.core;

import android.graphics.Bitmap;

/**
 * A mutable pair. Both fields start null, and setters accept null without any check.
 */
public class BitmapHolder {

    private BitmapInfo info;
    private Bitmap bitmap;

    public BitmapInfo getInfo() {
        return info;
    }

    public void setInfo(BitmapInfo info) {
        this.info = info;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
