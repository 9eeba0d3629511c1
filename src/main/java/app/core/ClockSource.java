package app.core;

import com.media.bstech.slideshow.ui.SlideshowFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The slides of the project being edited, shared by the preview, the sort screen and the export.
 * Times are in milliseconds, slide durations in seconds.
 */
public class ClockSource {

    private static ClockSource instance;

    private final List<FrameEntry> frames = new ArrayList<>();
    private SlideshowFragment.ChangeListener changeListener;
    /**
     * An order change that no listener has heard yet.
     */
    private boolean orderChanged;

    public static synchronized ClockSource getInstance() {
        if (instance == null) {
            instance = new ClockSource();
        }
        return instance;
    }

    /**
     * The live list, not a copy.
     */
    public List<FrameEntry> getFrames() {
        return frames;
    }

    public FrameEntry get(int index) {
        return frames.get(index);
    }

    public int count() {
        return frames.size();
    }

    public long getDurationMs() {
        long total = 0;
        for (FrameEntry frame : frames) {
            total += frame.durationSec * 1000L;
        }
        return total;
    }

    /**
     * Start of slide index on the timeline. Example: durations 3 s and 5 s give 3000 for index 1.
     */
    public long getSegmentStartMs(int index) {
        long start = 0;
        for (int i = 0; i < index && i < frames.size(); i++) {
            start += frames.get(i).durationSec * 1000L;
        }
        return start;
    }

    public void add(FrameEntry frame) {
        frames.add(frame);
    }

    /**
     * An index past the end appends.
     */
    public void insert(int index, FrameEntry frame) {
        frames.add(Math.min(Math.max(index, 0), frames.size()), frame);
    }

    public void set(int index, FrameEntry frame) {
        frames.set(index, frame);
    }

    public FrameEntry removeAt(int index) {
        return frames.remove(index);
    }

    public boolean remove(FrameEntry frame) {
        return frames.remove(frame);
    }

    /**
     * Replaces the slides with the given order, as the sort screen leaves it.
     */
    public void updateItems(List<FrameEntry> items) {
        List<FrameEntry> copy = new ArrayList<>(items);
        frames.clear();
        frames.addAll(copy);
        orderChanged = true;
        notifyChanged();
    }

    /**
     * The listener hears new orders from updateItems, including one made just before it was set.
     */
    public void setChangeListener(SlideshowFragment.ChangeListener listener) {
        changeListener = listener;
        notifyChanged();
    }

    private void notifyChanged() {
        if (orderChanged && changeListener != null) {
            orderChanged = false;
            changeListener.onChanged();
        }
    }

    public void clear() {
        frames.clear();
    }
}
