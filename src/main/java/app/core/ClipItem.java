package app.core;

/**
 * An image sticker placed on the edited video: its picture as drawn (thumbnail, a PNG file), the
 * time range it shows in (ms), its opacity, colour index and layer. visible is false while the
 * sticker is being edited on the sticker view, so the video preview does not draw it twice.
 */
public class ClipItem {
    public String thumbnail;
    public long startTime;
    public long endTime;
    public int opacity = 255;
    public int colorIndex;
    public int layer;
    public boolean visible = true;

    public long getDuration() {
        return endTime - startTime;
    }

    /** Whether the item shows at the given time; both ends count. */
    public boolean covers(long timeMs) {
        return startTime <= timeMs && timeMs <= endTime;
    }
}
