package app.core;

/**
 * A photo of the media store: its id, path, folder name, folder path (the group id) and the time it
 * was added (seconds).
 */
public class ImageItem {
    public int id;
    public String path;
    public String folderName;
    public String folderId;
    public long dateAdded;

    public ImageItem(int id, String path, String folderName, String folderId, long dateAdded) {
        this.id = id;
        this.path = path;
        this.folderName = folderName;
        this.folderId = folderId;
        this.dateAdded = dateAdded;
    }
}
