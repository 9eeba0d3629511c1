package app.core;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A folder of videos found in the media store, keyed by its path.
 */
public class VideoFolder {
    public String name;
    public String path;
    public long dateAdded;
    public boolean visible;
    public List<VideoItem> videos = new ArrayList<>();

    public VideoFolder(String name, String path) {
        this.name = name;
        this.path = path;
    }

    /**
     * Newest folder first.
     */
    public static class SortComparator implements Comparator<VideoFolder> {
        @Override
        public int compare(VideoFolder a, VideoFolder b) {
            return Long.compare(b.dateAdded, a.dateAdded);
        }
    }
}
