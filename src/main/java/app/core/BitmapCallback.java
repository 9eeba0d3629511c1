/*
 * Callback through which code hands a ready Bitmap back to its caller.
 */
package app.core;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}
