/*
 * Mutable holder pairing a FilterInfo with a Bitmap; both fields start null and the setters store
 * whatever reference they get, null included.
 */
package app.core;

import android.graphics.Bitmap;

public class BitmapHolder {

    private FilterInfo info;
    private Bitmap bitmap;

    public FilterInfo getInfo() {
        return info;
    }

    public void setInfo(FilterInfo info) {
        this.info = info;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
