package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The stickers and texts of the project being edited, each shown over its time range. Position i
 * is also the sticker's position in the preview's sticker view.
 */
public class Timeline {

    private static Timeline instance;

    private final List<Keyframe2> keyframes = new ArrayList<>();

    public static synchronized Timeline getInstance() {
        if (instance == null) {
            instance = new Timeline();
        }
        return instance;
    }

    /**
     * The live list, not a copy.
     */
    public List<Keyframe2> getKeyframes() {
        return keyframes;
    }

    public Keyframe2 get(int index) {
        return keyframes.get(index);
    }

    public int size() {
        return keyframes.size();
    }

    public void add(Keyframe2 keyframe) {
        keyframes.add(keyframe);
    }

    /**
     * A sticker still in its first edit has no keyframe yet: its index is past the end and
     * nothing is removed.
     */
    public void remove(int index) {
        if (index < keyframes.size()) {
            keyframes.remove(index);
        }
    }

    public void clear() {
        keyframes.clear();
    }
}
