/*
 * Immutable value holding a window index plus optional period, media item, track, manifest and two
 * millisecond positions, all set once in a constructor and exposed as public final fields.
 */
package app.core;

import androidx.annotation.Nullable;

public final class PositionInfo {

    public final int windowIndex;
    public final int periodIndex;
    @Nullable
    public final com.google.android.exoplayer2.MediaItem mediaItem;
    public final int trackIndex;
    @Nullable
    public final Object manifest;
    public final long positionMs;
    public final long contentPositionMs;

    /**
     * Fills every field but the window index with defaults: periodIndex -1, trackIndex 0, null
     * item and manifest, and both positions set to Long.MIN_VALUE + 1.
     */
    public PositionInfo(int windowIndex) {
        this(
                windowIndex,
                -1,
                /* mediaItem= */ null,
                /* trackIndex= */ 0,
                /* manifest= */ null,
                -9223372036854775807L,
                -9223372036854775807L);
    }

    public PositionInfo(
            int windowIndex,
            int periodIndex,
            @Nullable com.google.android.exoplayer2.MediaItem mediaItem,
            int trackIndex,
            @Nullable Object manifest,
            long positionMs,
            long contentPositionMs) {
        this.windowIndex = windowIndex;
        this.periodIndex = periodIndex;
        this.mediaItem = mediaItem;
        this.trackIndex = trackIndex;
        this.manifest = manifest;
        this.positionMs = positionMs;
        this.contentPositionMs = contentPositionMs;
    }
}
