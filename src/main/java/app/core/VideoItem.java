package app.core;

/**
 * A saved video: a row of the videos table or an entry found in the media store.
 */
public class VideoItem implements Comparable<VideoItem> {
    public static final int SORT_BY_DATE = 0;
    public static final int SORT_BY_NAME = 1;
    public static final int SORT_BY_DURATION = 2;
    public static final int ORDER_DESC = 0;
    public static final int ORDER_ASC = 1;
    /** How the video and photo lists sort (AppPrefs keeps them). */
    public static int sortField = SORT_BY_DATE;
    public static int sortOrder = ORDER_DESC;

    public int id;
    public String title;
    public String path;
    public long duration;
    public String resolution;
    public long createdAt;
    public boolean selected;

    public VideoItem() {
    }

    public VideoItem(int id, String title, String path, long duration, String resolution, long createdAt) {
        this.id = id;
        this.title = title;
        this.path = path;
        this.duration = duration;
        this.resolution = resolution;
        this.createdAt = createdAt;
    }

    /** Compares by sortField (names ignoring case), reversed for ORDER_DESC. */
    static int compareBy(String title1, long date1, long duration1, String title2, long date2, long duration2) {
        int result;
        if (sortField == SORT_BY_NAME) {
            result = String.CASE_INSENSITIVE_ORDER.compare(title1 == null ? "" : title1, title2 == null ? "" : title2);
        } else if (sortField == SORT_BY_DURATION && duration1 != duration2) {
            result = Long.compare(duration1, duration2);
        } else {
            result = Long.compare(date1, date2);
        }
        return sortOrder == ORDER_DESC ? -result : result;
    }

    @Override
    public int compareTo(VideoItem other) {
        return compareBy(title, createdAt, duration, other.title, other.createdAt, other.duration);
    }
}
