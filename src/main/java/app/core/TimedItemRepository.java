package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The image stickers of the video being edited, in the order of the editor's sticker list.
 */
public class TimedItemRepository {

    private static TimedItemRepository instance;

    private final List<ClipItem> items = new ArrayList<>();
    private int viewWidth;

    public static synchronized TimedItemRepository getInstance() {
        if (instance == null) {
            instance = new TimedItemRepository();
        }
        return instance;
    }

    /** The live list, not a copy. */
    public List<ClipItem> getTimedItems() {
        return items;
    }

    public ClipItem get(int index) {
        return items.get(index);
    }

    public void remove(int index) {
        items.remove(index);
    }

    public int size() {
        return items.size();
    }

    /** Size of the sticker view the stickers were placed on, in px. */
    public void setViewSize(int width, int height) {
        viewWidth = width;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public void clear() {
        items.clear();
    }
}
