/*
 * Builds the list of audio tracks in the app's download folder, skipping anything that is not a
 * file, has no audio MIME type, or has no positive duration.
 */
package core;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.core.AudioItem;
import app.core.MediaUtils;

/**
 * The tracks kept in the app's music folder (downloaded or moved there).
 */
public final class AudioLoader {
    private AudioLoader() {
    }

    public static List<AudioItem> loadLocalTracks(Context context) {
        List<AudioItem> tracks = new ArrayList<>();
        File[] files = new File(MediaUtils.getDownloadFilePath(context)).listFiles();
        if (files == null) {
            // listFiles returns null when the folder is missing or unreadable, which gives an
            // empty list.
            return tracks;
        }
        for (File file : files) {
            String mime = MediaUtils.getMimeType(file.getPath(), "audio/*");
            if (!file.isFile() || mime == null || !mime.startsWith("audio")) {
                continue;
            }
            int duration = MediaUtils.getMediaDuration(file.getPath());
            if (duration > 0) {
                // The id is the count kept so far, so ids run 0, 1, 2 over kept tracks only.
                tracks.add(new AudioItem(tracks.size(), file.getName(), file.getPath(), duration));
            }
        }
        return tracks;
    }
}
