package app.core;

/**
 * A background image of the grid: its file name, the local copy (null until downloaded), the
 * download url and the bundled thumbnail.
 */
public class BackgroundItem {
    private static final String BASE_URL = "https://templates.example/slideshowv1_data/background/";

    public String fileName;
    public String localPath;
    public String url;
    public int thumbnailResId;
    public boolean needsDownload;

    public BackgroundItem(String fileName, String localPath, int thumbnailResId) {
        this.fileName = fileName;
        this.localPath = localPath;
        this.thumbnailResId = thumbnailResId;
        this.url = BASE_URL + fileName;
        this.needsDownload = localPath == null;
    }
}
