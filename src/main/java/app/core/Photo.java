package app.core;

/**
 * A saved photo: a row of the photos table.
 */
public class Photo implements Comparable<Photo> {
    public int id;
    public String title;
    public String path;
    public long createdAt;
    public boolean selected;

    public Photo() {
    }

    public Photo(int id, String title, String path, long createdAt) {
        this.id = id;
        this.title = title;
        this.path = path;
        this.createdAt = createdAt;
    }

    /** Same order as the video list (VideoItem.sortField/sortOrder); photos have no duration. */
    @Override
    public int compareTo(Photo other) {
        return VideoItem.compareBy(title, createdAt, 0, other.title, other.createdAt, 0);
    }
}
