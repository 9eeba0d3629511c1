/*
 * Relative folder names joined with the platform separator. All but the camera folder sit under
 * one "Slideshow" folder, and names starting with a dot give folders that file browsers usually
 * hide.
 */
package app.core;

/**
 * Folder names under the storage roots that MediaUtils builds its paths from.
 */
public final class FileNames {
    public static final String EXPORT_FILE_NAME = "Slideshow" + java.io.File.separator + "Templates";
    public static final String CAMERA_FOLDER_NAME = "Camera";
    public static final String TEMP_DIR_NAME = "Slideshow" + java.io.File.separator + ".temp";
    public static final String DOWNLOAD_FILE_NAME = "Slideshow" + java.io.File.separator + "Music";
    public static final String CACHE_FILE_NAME = "Slideshow" + java.io.File.separator + ".cache";
    public static final String SLIDESHOW_OUTPUT_NAME = "Slideshow" + java.io.File.separator + "Videos";
    public static final String BACKGROUND_DIR_NAME = "Slideshow" + java.io.File.separator + ".background";

    private FileNames() {
    }
}
