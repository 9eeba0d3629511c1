package app.core;

import android.graphics.Bitmap;

/**
 * One frame of the editor's preview: its time (ms), size and the overlay drawn over the video.
 */
public class FrameData {
    public final long timeMs;
    public final int width;
    public final int height;
    public final Bitmap overlay;

    public FrameData(long timeMs, int width, int height, Bitmap overlay) {
        this.timeMs = timeMs;
        this.width = width;
        this.height = height;
        this.overlay = overlay;
    }
}
