package app.core;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Content uris for files handed to other apps, through the FileProvider declared in the manifest.
 */
public final class FileProviderUtil {
    public static final String AUTHORITY = "com.videoshow.videomaker.videoeditor.slideshow.provider";

    private FileProviderUtil() {
    }

    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, AUTHORITY, file);
    }

    public static Uri getFileUri(Context context, File file) {
        return getUriForFile(context, file);
    }
}
