/*
 * Groups static notification methods. Each takes a qh.c value first and further event data after
 * it. Every method body is empty, so a call returns immediately without reading its arguments or
 * touching any state.
 */
package app.core;

import com.applovin.impl.ph;
import com.applovin.impl.qh;

public final class PlayerEventNotifier {

    /**
     * No argument is checked for null, so passing null here or to any method below also has no
     * effect.
     */
    public static void notifyVideoDataChanged(qh.c playerListener, com.applovin.impl.vd videoData) {}
    public static void notifyPlayerStateChanged(qh.c playerListener, qh player, qh.d playerStateChange) {}
    public static void notifyPlaybackFlagChanged(qh.c playerListener, boolean flag, int sourceId) {}
    public static void notifyMetadataChanged(qh.c playerListener, com.applovin.impl.nh metadata) {}
    public static void notifyMutedChanged(qh.c playerListener, boolean muted) {}
    public static void notifyTrackSelected(qh.c playerListener, com.applovin.impl.fo trackSelection, int trackId) {}
    public static void notifyLoadCompleted(qh.c playerListener, qh.b loadState) {}
    public static void notifyRepeatModeChanged(qh.c playerListener, boolean shuffleMode, int repeatModeChange) {}
    public static void notifyShuffleChanged(qh.c playerListener, boolean shuffleChanged) {}
    public static void notifyStarted(qh.c playerListener) {}
    /**
     * The po and to values are accepted and discarded, like every argument in this class.
     */
    public static void notifyCuesReceived(qh.c playerListener, com.applovin.impl.po positionRequest, com.applovin.impl.to volumeLevels) {}
    public static void notifyTimelineChanged(qh.c playerListener, com.applovin.impl.td timelineChange, int haChange) {}
    public static void notifyErrorOccurred(qh.c playerListener, ph playbackError) {}
    public static void notifyPlaybackStateChanged(qh.c playerListener, int playbackState) {}
    public static void notifyLoadingChanged(qh.c playerListener, boolean loadingChanged) {}
    public static void notifyPlayingChanged(qh.c playerListener, boolean playingChanged) {}
    public static void notifyPositionDiscontinuity(qh.c playerListener, qh.f positionInfo, qh.f mediaItemIndex, int convertedHaUnitTime) {}
    public static void notifyPlaybackSuppressionChanged(qh.c playerListener, int playbackSuppressionReason) {}
    public static void notifyPlaybackParamsChanged(qh.c playerListener, com.applovin.impl.nh params) {}
    /**
     * Like every other method here, this returns void and has no side effects, so callers may
     * invoke these methods in any order and any number of times.
     */
    public static void notifySeekProcessed(qh.c playerListener, int convertedHaDuration) {}
}
