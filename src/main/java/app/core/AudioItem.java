package app.core;

/**
 * A track of the music chooser: a device song, a bundled track on disk, or a bundled track still to
 * download from url. duration is in ms.
 */
public class AudioItem {
    public long id;
    public String title;
    public String path;
    public String url;
    public String artist = "";
    public long duration;
    public long albumId;
    public boolean needsDownload;
    public boolean downloading;

    public AudioItem(long id, String title, String path, String artist, long duration, long albumId) {
        this.id = id;
        this.title = title;
        this.path = path;
        this.artist = artist;
        this.duration = duration;
        this.albumId = albumId;
    }

    public AudioItem(long id, String title, String path, long duration) {
        this.id = id;
        this.title = title;
        this.path = path;
        this.duration = duration;
    }

    public AudioItem(long id, String title, String url) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.needsDownload = true;
    }
}
