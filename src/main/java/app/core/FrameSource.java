package app.core;

import android.graphics.Bitmap;

/**
 * What the editor's video view draws over the video at a given time (image stickers and the like),
 * as a bitmap of the view's size; null when nothing shows.
 */
public interface FrameSource {
    Bitmap overlayAt(long timeMs, int width, int height);

    /** Drops cached pictures so the next overlay is drawn from the current items. */
    void invalidate();
}
