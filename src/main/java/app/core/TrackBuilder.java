package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The music tracks of the project being edited, played one after another.
 */
public class TrackBuilder {

    private static TrackBuilder instance;

    private final List<Music> segments = new ArrayList<>();

    public static synchronized TrackBuilder getInstance() {
        if (instance == null) {
            instance = new TrackBuilder();
        }
        return instance;
    }

    /**
     * The live list, not a copy.
     */
    public List<Music> getSegments() {
        return segments;
    }

    public Music get(int index) {
        return segments.get(index);
    }

    public int size() {
        return segments.size();
    }

    public boolean isEmpty() {
        return segments.isEmpty();
    }

    public void add(Music music) {
        segments.add(music);
    }

    public void removeAt(int index) {
        segments.remove(index);
    }

    public void setAll(List<Music> items) {
        segments.clear();
        segments.addAll(items);
    }

    /**
     * The project then has this one track.
     */
    public void setMusic(Music music) {
        segments.clear();
        if (music != null) {
            segments.add(music);
        }
    }

    /**
     * Start of track index when the tracks play in a row. Example: 30000 and 20000 ms give 30000
     * for index 1.
     */
    public long startOf(int index) {
        long start = 0;
        for (int i = 0; i < index && i < segments.size(); i++) {
            start += segments.get(i).duration;
        }
        return start;
    }

    public void reset() {
        segments.clear();
    }
}
