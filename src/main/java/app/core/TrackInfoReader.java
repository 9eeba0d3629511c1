package app.core;

import android.media.MediaExtractor;
import android.media.MediaFormat;

/**
 * Finds the video track of an opened MediaExtractor.
 */
public final class TrackInfoReader {

    private TrackInfoReader() {
    }

    /** A track: its index in the extractor and its format. */
    public static final class TrackInfo {
        public final int index;
        public final MediaFormat format;

        TrackInfo(int index, MediaFormat format) {
            this.index = index;
            this.format = format;
        }
    }

    /** The first video track, selected on the extractor; null when the file has none. */
    public static TrackInfo readTrackInfo(MediaExtractor extractor) {
        int index = MediaUtils2.selectTrackIndex(extractor, false);
        return index < 0 ? null : new TrackInfo(index, extractor.getTrackFormat(index));
    }
}
