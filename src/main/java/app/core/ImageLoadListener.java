/*
 * Callback invoked with the ImageView whose image is ready.
 */
package app.core;

import android.widget.ImageView;

public interface ImageLoadListener {
  void onImageReady(ImageView view);
}
