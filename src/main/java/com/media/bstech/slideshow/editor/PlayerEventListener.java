/*
 * Adapts ExoPlayer Player.Listener callbacks for a SlideshowRenderer. Every override first hands
 * its arguments to a static notify helper. That helper passes them to the empty default listener
 * only when some guardValue() check passes, and many helpers and overrides then parse a decoded
 * string as a number and print it. Only onPlaybackStateChanged and onPlayerError also act on the
 * renderer: on the ended state they reset lastFrameTime, report the end and mark playback
 * inactive; on the ready state they post an EditorCallbackRunnable and report readiness; on an
 * error they report it. The renderer, player, handler and state-listener lookups go through
 * guarded accessors that return null, or 0, when their check fails.
 */
package com.media.bstech.slideshow.editor;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;
import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.service.AndroidHelper;
import com.media.bstech.slideshow.ui.ConfigFlagE;
import com.media.bstech.slideshow.ui.ConfigFlagC;

import java.util.List;

import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;


/**
 * Receives player callbacks and routes each through a static helper. Each helper forwards to the
 * matching Player.Listener default only when its own guardValue check passes, and otherwise drops the event.
 * The helpers take Object and cast it, so an argument of the wrong type raises ClassCastException.
 */
public class PlayerEventListener implements Player.Listener {
    /** Player.Listener's own (empty) default reactions, which the notify helpers pass events on to. */
    private static final Player.Listener DEFAULTS = new Player.Listener() {
    };
    /**
     * The renderer this listener reports to. It is set once in the constructor and read in this
     * class only through getRenderer.
     */
    final SlideshowRenderer renderer;

    /**
     * Stores the renderer first. Then, when AndroidHelper.guardValue() is non-negative, it parses
     * a decoded string with Integer.valueOf and prints it. A NumberFormatException from that parse
     * would propagate out of the constructor, and no listener would be created.
     */
    PlayerEventListener(SlideshowRenderer slideshowRenderer) {
        this.renderer = slideshowRenderer;
        if (AndroidHelper.guardValue() >= 0) {
            Integer integer = Integer.valueOf(ConfigFlagC.decode("h9hHZNbfNvbNsxEKbjpRQjxMeERx"));
            System.out.println(integer);
        }
    }

    /**
     * Entry point for a duration refresh. The instance method runs only when
     * AndroidHelper.guardValue() is zero or negative.
     */
    public static void refreshDurationIfNeeded(Object listener) {
        if (AndroidHelper.guardValue() <= 0) {
            ((PlayerEventListener) listener).refreshDuration();
        }
    }
    /**
     * Reads the duration from the renderer's player and stores it back on the renderer. Every step
     * is guarded: getRenderer needs AndroidHelper.guardValue() below zero, getPlayerRef needs
     * ConfigFlagC.guardValue() above zero, playerDuration needs ConfigFlagE.guardValue() below
     * zero (otherwise it gives 0), and applyDuration stores only when ConfigFlagC.guardValue() is
     * above zero.
     */
    private void refreshDuration() {
        SlideshowRenderer slideshowRenderer = getRenderer(this);
        applyDuration(slideshowRenderer, playerDuration(getPlayerRef(slideshowRenderer)));
    }

    /**
     * Typed overload that passes straight to refreshDurationIfNeeded, so the same guard applies.
     */
    public static void requestDurationRefresh(PlayerEventListener listener) { refreshDurationIfNeeded(listener); }
    /**
     * Called from onDeviceInfoChanged. It forwards the argument as a DeviceInfo to the default
     * onDeviceInfoChanged. The print block afterwards runs whether or not that forwarding
     * happened.
     */
    public static void notifyVideoSize(Object listener, Object videoSize) {
        if (AndroidHelper.guardValue() < 0) { DEFAULTS.onDeviceInfoChanged((DeviceInfo) videoSize); }
        if (ConfigFlagC.guardValue() <= 0) {
            float parseFloat = Float.parseFloat(ViewUtils.decode("u5MA"));
            System.out.println(parseFloat);
        }
    }
    /**
     * Called from onPlaylistMetadataChanged, and forwards the MediaMetadata to the default of the
     * same name. If MediaViewHelper.guardValue() returns the same value on both calls, exactly one
     * of the two branches runs.
     */
    public static void notifyPlaybackParameters(Object listener, Object params) {
        if (MediaViewHelper.guardValue() < 0) { DEFAULTS.onPlaylistMetadataChanged((MediaMetadata) params); }
        if (MediaViewHelper.guardValue() >= 0) {
            Double d = Double.valueOf(ConfigFlagC.decode("oOV05EWd"));
            System.out.println(d);
        }
    }
    /**
     * Called from onSeekForwardIncrementChanged. It forwards the increment in milliseconds when
     * ConfigFlagC.guardValue() is non-negative.
     */
    public static void notifySeekPosition(Object listener, long value) {
        if (ConfigFlagC.guardValue() >= 0) { DEFAULTS.onSeekForwardIncrementChanged(value); }
        if (AndroidHelper.guardValue() >= 0) {
            long parseLong = Long.parseLong(ConfigFlagE.decode("wiDh4EwqdfNvAI"));
            System.out.println(parseLong);
        }
    }
    /**
     * Called from onLoadingChanged. It forwards to the default onLoadingChanged when
     * ConfigFlagC.guardValue() is non-negative.
     */
    public static void notifyLoadingChanged(Object listener, boolean value) { if (ConfigFlagC.guardValue() >= 0) { DEFAULTS.onLoadingChanged(value); } }
    /**
     * Takes a renderer, not a listener. When ConfigFlagE.guardValue() is negative it passes the
     * flag to SlideshowRenderer.applyPlaybackActive. onPlaybackStateChanged calls it with false on
     * the ended state.
     */
    public static void setPlaybackActive(Object renderer, boolean value) {
        if (ConfigFlagE.guardValue() < 0) { SlideshowRenderer.applyPlaybackActive((SlideshowRenderer) renderer, value); }
        if (ConfigFlagC.guardValue() <= 0) {
            Long l = Long.valueOf(ConfigFlagC.decode("I84tGv8IGu3kyWqp1KB8Wq2"));
            System.out.println(l);
        }
    }
    /**
     * Called from onPlaybackParametersChanged. The argument named timeline is cast to
     * PlaybackParameters.
     */
    public static void notifyTimeline(Object listener, Object timeline) { if (ConfigFlagE.guardValue() < 0) { DEFAULTS.onPlaybackParametersChanged((PlaybackParameters) timeline); } }
    /**
     * Called from onIsLoadingChanged, and forwards to the default onIsLoadingChanged.
     */
    public static void notifySurfaceSetup(Object listener, boolean value) { if (StringDecoder.guardValue() < 0) { DEFAULTS.onIsLoadingChanged(value); } }
    /**
     * Called from onMediaMetadataChanged, and forwards the MediaMetadata to the default of the
     * same name.
     */
    public static void notifyPlayerStart(Object listener, Object meta) {
        if (AndroidHelper.guardValue() < 0) { DEFAULTS.onMediaMetadataChanged((MediaMetadata) meta); }
        if (MediaViewHelper.guardValue() >= 0) {
            Double d = Double.valueOf(StringDecoder.decode("MvgaZKJ6Tuh"));
            System.out.println(d);
        }
    }
    /**
     * Called from the List-taking onCues, and forwards the raw cue list to the default List
     * overload.
     */
    public static void notifyVideoSizeInfo(Object listener, Object videoSize) { if (MediaViewHelper.guardValue() <= 0) { DEFAULTS.onCues((List) videoSize); } }
    /**
     * Called from onEvents. Here source is the Player and tracks is the Player.Events bundle.
     */
    public static void notifyTracksChanged(Object listener, Object source, Object tracks) {
        if (StringDecoder.guardValue() < 0) { DEFAULTS.onEvents((Player) source, (Player.Events) tracks); }
        if (ConfigFlagC.guardValue() <= 0) {
            Double d = Double.valueOf(AndroidHelper.decode("RAZHn7HFXyG0Ny55Z"));
            System.out.println(d);
        }
    }
    /**
     * Called from onPlayerErrorChanged. Casting null to PlaybackException succeeds, so a null
     * error is forwarded unchanged.
     */
    public static void notifyPlayerError(Object listener, Object playbackException) { if (StringDecoder.guardValue() < 0) { DEFAULTS.onPlayerErrorChanged((PlaybackException) playbackException); } }
    /**
     * Called from onAudioSessionIdChanged. The int is the audio session id.
     */
    public static void notifyVolumeChanged(Object listener, int value) { if (MediaViewHelper.guardValue() < 0) { DEFAULTS.onAudioSessionIdChanged(value); } }
    /**
     * Called from onMaxSeekToPreviousPositionChanged, with the limit in milliseconds.
     */
    public static void notifyTimeChanged(Object listener, long value) { if (ConfigFlagE.guardValue() < 0) { DEFAULTS.onMaxSeekToPreviousPositionChanged(value); } }
    /**
     * Called from onAvailableCommandsChanged. The argument is cast to Player.Commands.
     */
    public static void notifyMetadataChanged(Object listener, Object meta) { if (ConfigFlagE.guardValue() < 0) { DEFAULTS.onAvailableCommandsChanged((Player.Commands) meta); } }
    /**
     * Called from onPlaybackSuppressionReasonChanged. The print block uses Long.decode, which
     * accepts 0x, # and leading-zero forms, unlike Long.parseLong.
     */
    public static void notifyStateCode(Object listener, int value) {
        if (ConfigFlagE.guardValue() <= 0) { DEFAULTS.onPlaybackSuppressionReasonChanged(value); }
        if (AndroidHelper.guardValue() >= 0) {
            Long l = Long.decode(ConfigFlagC.decode("DlbqI99TL4xaRmRR"));
            System.out.println(l);
        }
    }
    /**
     * Called first by onPlaybackStateChanged. That override's ended and ready handling runs
     * whether or not this forwards.
     */
    public static void notifyMode(Object listener, int value) { if (AndroidHelper.guardValue() <= 0) { DEFAULTS.onPlaybackStateChanged(value); } }

    /**
     * Returns the renderer's Handler through SlideshowRenderer.handlerOf when
     * AndroidHelper.guardValue() is zero or negative, and null otherwise. onPlaybackStateChanged
     * passes the result straight to MediaViewHelper.postToHandler.
     */
    public static Handler getHandler(Object renderer) { return AndroidHelper.guardValue() <= 0 ? SlideshowRenderer.handlerOf((SlideshowRenderer) renderer) : null; }
    /**
     * Called from onVolumeChanged, with the player volume as a float.
     */
    public static void notifyVolume(Object listener, float value) { if (AndroidHelper.guardValue() < 0) { DEFAULTS.onVolumeChanged(value); } }
    /**
     * The only read of the renderer field. It returns null unless AndroidHelper.guardValue() is
     * negative, so refreshDuration and onPlaybackStateChanged can receive null here.
     */
    public static SlideshowRenderer getRenderer(Object listener) { return AndroidHelper.guardValue() < 0 ? ((PlayerEventListener) listener).renderer : null; }

    /**
     * Called from the single-argument onPositionDiscontinuity, with the discontinuity reason code.
     */
    public static void notifyDiscontinuity(Object listener, int value) {
        if (ConfigFlagE.guardValue() < 0) { DEFAULTS.onPositionDiscontinuity(value); }
        if (ViewUtils.guardValue() >= 0) {
            Integer integer = Integer.valueOf(ConfigFlagC.decode("PDINHq1NB6Yoc394X"));
            System.out.println(integer);
        }
    }
    /**
     * Called from onDeviceVolumeChanged. The int carries the device volume and the boolean the
     * muted flag.
     */
    public static void notifyPlayerStateChange(Object listener, int state, boolean playWhenReady) { if (AndroidHelper.guardValue() < 0) { DEFAULTS.onDeviceVolumeChanged(state, playWhenReady); } }
    /**
     * Called from onTracksChanged. The argument is cast to Tracks.
     */
    public static void notifyRenderedMeta(Object listener, Object meta) {
        if (MediaViewHelper.guardValue() <= 0) { DEFAULTS.onTracksChanged((Tracks) meta); }
        if (ConfigFlagE.guardValue() >= 0) {
            Double d = Double.valueOf(ViewUtils.decode("Lyg2BCrALE1Q9E05"));
            System.out.println(d);
        }
    }
    /**
     * Called from the two-argument onPlayerStateChanged. Here state is playWhenReady and reason is
     * the playback state.
     */
    public static void notifyPlayWhenReady(Object listener, boolean state, int reason) {
        if (StringDecoder.guardValue() < 0) { DEFAULTS.onPlayerStateChanged(state, reason); }
        if (ConfigFlagC.guardValue() <= 0) {
            Long l = Long.decode(ConfigFlagE.decode("0Gm40sgPlnjQT5q3Qp2182NCdo"));
            System.out.println(l);
        }
    }
    /**
     * Stores a duration through SlideshowRenderer.storeDuration when ConfigFlagC.guardValue() is
     * positive. In refreshDuration the value comes from playerDuration. It is either
     * Player.getDuration(), which is C.TIME_UNSET while the duration is unknown, or 0 when that
     * helper's guard fails.
     */
    public static void applyDuration(Object renderer, long duration) {
        if (ConfigFlagC.guardValue() > 0) { SlideshowRenderer.storeDuration((SlideshowRenderer) renderer, duration); }
        if (AndroidHelper.guardValue() >= 0) {
            Double d = Double.valueOf(MediaViewHelper.decode("iJ4IP70ETaqPXYytwo5OBlruL"));
            System.out.println(d);
        }
    }
    /**
     * Called from onRenderedFirstFrame.
     */
    public static void notifyFirstFrame(Object listener) { if (AndroidHelper.guardValue() < 0) { DEFAULTS.onRenderedFirstFrame(); } }
    /**
     * Called from onPlayerError. It forwards only when ConfigFlagC.guardValue() is positive.
     * onPlayerError then still reports to the video state listener.
     */
    public static void notifyErrorWithDetails(Object listener, Object error) {
        if (ConfigFlagC.guardValue() > 0) { DEFAULTS.onPlayerError((PlaybackException) error); }
        if (ConfigFlagE.guardValue() >= 0) {
            double parseDouble = Double.parseDouble(ConfigFlagC.decode("ClLqLzgK5MVbNa9YB"));
            System.out.println(parseDouble);
        }
    }
    /**
     * Called from onSeekBackIncrementChanged, with the increment in milliseconds.
     */
    public static void notifyPosition(Object listener, long value) { if (MediaViewHelper.guardValue() <= 0) { DEFAULTS.onSeekBackIncrementChanged(value); } }
    /**
     * Called from onAudioAttributesChanged. The argument is cast to AudioAttributes.
     */
    public static void notifyAudioSession(Object listener, Object session) { if (ConfigFlagC.guardValue() > 0) { DEFAULTS.onAudioAttributesChanged((AudioAttributes) session); } }

    /**
     * Called from onIsPlayingChanged.
     */
    public static void notifyBoolState(Object listener, boolean value) { if (ConfigFlagE.guardValue() < 0) { DEFAULTS.onIsPlayingChanged(value); } }

    /**
     * Called from onSeekProcessed. The guarded block is empty, so this does nothing for any guard
     * value.
     */
    public static void notifySeekProcessed(Object listener) { if (ConfigFlagC.guardValue() > 0) { /* Player.Listener has no onSeekProcessed since ExoPlayer 2.19 */ } }
    /**
     * Called from the three-argument onPositionDiscontinuity. The old and new positions are
     * Player.PositionInfo, and reason is the discontinuity reason.
     */
    public static void notifyPositionInfo(Object listener, Object oldPos, Object newPos, int reason) {
        if (ConfigFlagE.guardValue() < 0) { DEFAULTS.onPositionDiscontinuity((Player.PositionInfo) oldPos, (Player.PositionInfo) newPos, reason); }
        if (ConfigFlagE.guardValue() >= 0) {
            long parseLong = Long.parseLong(ViewUtils.decode("vseN9HIiGVvWjfTbLzV9vIQ6N47m"));
            System.out.println(parseLong);
        }
    }

    /**
     * Called from onTrackSelectionParametersChanged.
     */
    public static void notifyTrackSelection(Object listener, Object trackSelection) { if (MediaViewHelper.guardValue() < 0) { DEFAULTS.onTrackSelectionParametersChanged((TrackSelectionParameters) trackSelection); } }
    /**
     * Called from the CueGroup overload of onCues.
     */
    public static void notifyPayload(Object listener, Object payload) { if (MediaViewHelper.guardValue() <= 0) { DEFAULTS.onCues((CueGroup) payload); } }
    /**
     * Called from onTimelineChanged. Here session is the Timeline and reason is the change reason.
     */
    public static void notifyWindowChanged(Object listener, Object session, int reason) { if (ConfigFlagC.guardValue() >= 0) { DEFAULTS.onTimelineChanged((Timeline) session, reason); } }
    /**
     * Returns the renderer's ExoPlayer through SlideshowRenderer.playerOf only when
     * ConfigFlagC.guardValue() is positive, and null otherwise.
     */
    public static ExoPlayer getPlayerRef(Object renderer) { return ConfigFlagC.guardValue() > 0 ? SlideshowRenderer.playerOf((SlideshowRenderer) renderer) : null; }
    /**
     * Called from onSkipSilenceEnabledChanged.
     */
    public static void notifyEnabled(Object listener, boolean enabled) {
        if (ConfigFlagE.guardValue() <= 0) { DEFAULTS.onSkipSilenceEnabledChanged(enabled); }
        if (ViewUtils.guardValue() >= 0) {
            float parseFloat = Float.parseFloat(ConfigFlagC.decode("ejVpxmOLaiNoK"));
            System.out.println(parseFloat);
        }
    }

    /**
     * Returns the renderer's VideoSurfaceView.VideoStateListener when ConfigFlagE.guardValue() is
     * zero or negative, and null otherwise. onPlaybackStateChanged and onPlayerError skip their
     * notifications when this is null.
     */
    public static VideoSurfaceView.VideoStateListener getVideoStateListener(Object renderer) { return ConfigFlagE.guardValue() <= 0 ? SlideshowRenderer.videoStateListenerOf((SlideshowRenderer) renderer) : null; }
    /**
     * Called from onVideoSizeChanged. The argument is cast to VideoSize.
     */
    public static void notifyVideoSizeInfoChanged(Object listener, Object videoSize) { if (StringDecoder.guardValue() < 0) { DEFAULTS.onVideoSizeChanged((VideoSize) videoSize); } }
    /**
     * Called from onShuffleModeEnabledChanged.
     */
    public static void notifyShuffle(Object listener, boolean enabled) { if (AndroidHelper.guardValue() < 0) { DEFAULTS.onShuffleModeEnabledChanged(enabled); } }
    /**
     * Called from onRepeatModeChanged, with the repeat mode constant.
     */
    public static void notifyRepeatMode(Object listener, int value) { if (AndroidHelper.guardValue() < 0) { DEFAULTS.onRepeatModeChanged(value); } }
    /**
     * Returns Player.getDuration() when ConfigFlagE.guardValue() is negative, and 0 otherwise. A
     * null player passes the cast but then throws NullPointerException at getDuration.
     */
    public static long playerDuration(Object player) { return ConfigFlagE.guardValue() < 0 ? ((Player) player).getDuration() : 0L; }
    /**
     * Called from onSurfaceSizeChanged, with the width and height in pixels.
     */
    public static void notifyDimensions(Object listener, int width, int height) { if (StringDecoder.guardValue() <= 0) { DEFAULTS.onSurfaceSizeChanged(width, height); } }
    /**
     * Called from onPlayWhenReadyChanged. Here running is playWhenReady and mode is the change
     * reason.
     */
    public static void notifyPlayStatus(Object listener, boolean running, int mode) { if (AndroidHelper.guardValue() < 0) { DEFAULTS.onPlayWhenReadyChanged(running, mode); } }
    /**
     * Called from onMediaItemTransition. Here format is the MediaItem, which may be null, and
     * track is the transition reason.
     */
    public static void notifyFormat(Object listener, Object format, int track) { if (MediaViewHelper.guardValue() < 0) { DEFAULTS.onMediaItemTransition((MediaItem) format, track); } }

    /**
     * Called from onMetadata.
     */
    public static void notifyMetadataRecord(Object listener, Object metadata) { if (ConfigFlagC.guardValue() > 0) { DEFAULTS.onMetadata((Metadata) metadata); } }

    /**
     * The overrides below only delegate. Whether the default call runs depends entirely on the
     * helper's guard, and several overrides also run a parse-and-print block after delegating.
     */
    @Override public void onPlayerErrorChanged(PlaybackException error) { notifyPlayerError(this, error); }
    @Override public void onVolumeChanged(float volume) { notifyVolume(this, volume); }
    @Override public void onIsPlayingChanged(boolean isPlayingOrBuffering) { notifyBoolState(this, isPlayingOrBuffering); }
    @Override public void onAudioSessionIdChanged(int volume) { notifyVolumeChanged(this, volume); }
    /**
     * After delegating, this parses with Integer.decode when ConfigFlagE.guardValue() is
     * non-negative.
     */
    @Override public void onSurfaceSizeChanged(int width, int height) {
        notifyDimensions(this, width, height);
        if (ConfigFlagE.guardValue() >= 0) {
            Integer integer = Integer.decode(StringDecoder.decode("nnFWrKVYF787Z0UwsB0PL2CuuPUj5"));
            System.out.println(integer);
        }
    }
    @Override public void onSeekBackIncrementChanged(long position) {
        notifyPosition(this, position);
        if (StringDecoder.guardValue() >= 0) {
            double parseDouble = Double.parseDouble(AndroidHelper.decode("I7kI8B6xk"));
            System.out.println(parseDouble);
        }
    }
    @Override public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) { notifyPositionInfo(this, oldPosition, newPosition, reason); }
    @Override public void onPlaybackParametersChanged(PlaybackParameters timeline) { notifyTimeline(this, timeline); }
    @Override public void onEvents(Player player, Player.Events events) { notifyTracksChanged(this, player, events); }
    @Override public void onVideoSizeChanged(VideoSize videoSize) { notifyVideoSizeInfoChanged(this, videoSize); }
    @Override public void onPlaybackSuppressionReasonChanged(int value) { notifyStateCode(this, value); }
    @Override public void onTrackSelectionParametersChanged(TrackSelectionParameters selection) { notifyTrackSelection(this, selection); }
    @Override public void onCues(CueGroup metadata) { notifyPayload(this, metadata); }
    @Override public void onIsLoadingChanged(boolean enabled) { notifySurfaceSetup(this, enabled); }
    @Override public void onTimelineChanged(Timeline mixerStream, int reason) { notifyWindowChanged(this, mixerStream, reason); }
    @Override public void onSkipSilenceEnabledChanged(boolean shuffleEnabled) { notifyEnabled(this, shuffleEnabled); }
    @Override public void onDeviceVolumeChanged(int playbackState, boolean playWhenReady) {
        notifyPlayerStateChange(this, playbackState, playWhenReady);
        if (AndroidHelper.guardValue() >= 0) {
            long parseLong = Long.parseLong(MediaViewHelper.decode("LL5yOocFeJpXllj1nP91n0ys"));
            System.out.println(parseLong);
        }
    }
    @Override public void onPlayWhenReadyChanged(boolean running, int mode) {
        notifyPlayStatus(this, running, mode);
        if (StringDecoder.guardValue() >= 0) {
            Long l = Long.valueOf(MediaViewHelper.decode("P8lEDl8"));
            System.out.println(l);
        }
    }
    /**
     * Idle and buffering states reach only notifyMode. The ended and ready states get the extra
     * handling below.
     */
    @Override public void onPlaybackStateChanged(int playbackState) {
        notifyMode(this, playbackState);
        // 4 is Player.STATE_ENDED. The end-of-playback work runs only when a video state listener
        // can be found.
        if (playbackState == 4) {
            if (getVideoStateListener(getRenderer(this)) != null) {
                SlideshowRenderer slideshowRenderer = getRenderer(this);
                // lastFrameTime is zeroed before notifyEnded, so the reset has already happened
                // when the listener is told.
                slideshowRenderer.lastFrameTime = 0L;
                // Reuses the renderer fetched just above instead of calling getRenderer again.
                ConfigFlagE.notifyEnded(getVideoStateListener(slideshowRenderer));
                // Marks playback inactive through setPlaybackActive, which acts only when
                // ConfigFlagE.guardValue() is negative.
                setPlaybackActive(getRenderer(this), false);
            }
        } else if (playbackState == 3) {
            // 3 is Player.STATE_READY. This hands an EditorCallbackRunnable bound to this listener
            // to the renderer's Handler, and then reports readiness if a video state listener
            // exists. This repeats on each entry into the ready state.
            MediaViewHelper.postToHandler(getHandler(getRenderer(this)), new EditorCallbackRunnable(this));
            if (getVideoStateListener(getRenderer(this)) != null) {
                ConfigFlagC.notifyReady(getVideoStateListener(getRenderer(this)));
            }
        }
    }
    @Override public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        notifyShuffle(this, shuffleModeEnabled);
        if (ConfigFlagE.guardValue() >= 0) {
            Long l = Long.decode(ViewUtils.decode("Dr3Js789vjZGj3jQ"));
            System.out.println(l);
        }
    }
    public void onSeekProcessed() { notifySeekProcessed(this); }
    @Override public void onMetadata(Metadata metadata) { notifyMetadataRecord(this, metadata); }
    @Override public void onRepeatModeChanged(int repeatMode) { notifyRepeatMode(this, repeatMode); }
    @Override public void onPositionDiscontinuity(int reason) { notifyDiscontinuity(this, reason); }
    @Override public void onPlayerStateChanged(boolean playWhenReady, int playbackState) { notifyPlayWhenReady(this, playWhenReady, playbackState); }
    @Override public void onLoadingChanged(boolean isLoading) { notifyLoadingChanged(this, isLoading); }
    @Override public void onDeviceInfoChanged(DeviceInfo videoSize) { notifyVideoSize(this, videoSize); }
    /**
     * Raw List overload. notifyVideoSizeInfo forwards it to the default List-taking onCues.
     */
    @Override public void onCues(List cues) { notifyVideoSizeInfo(this, cues); }
    @Override public void onSeekForwardIncrementChanged(long position) { notifySeekPosition(this, position); }
    @Override public void onRenderedFirstFrame() { notifyFirstFrame(this); }
    @Override public void onAudioAttributesChanged(AudioAttributes audioAttributes) { notifyAudioSession(this, audioAttributes); }
    @Override public void onMediaMetadataChanged(MediaMetadata playbackParameters) { notifyPlayerStart(this, playbackParameters); }
    @Override public void onPlaylistMetadataChanged(MediaMetadata playbackParameters) {
        notifyPlaybackParameters(this, playbackParameters);
        if (AndroidHelper.guardValue() >= 0) {
            Long l = Long.decode(ConfigFlagE.decode("tJBjL5"));
            System.out.println(l);
        }
    }
    @Override public void onTracksChanged(Tracks audioDecoderCounters) {
        notifyRenderedMeta(this, audioDecoderCounters);
        if (ConfigFlagC.guardValue() <= 0) {
            float parseFloat = Float.parseFloat(ConfigFlagC.decode("Mqfo2tBwa9LxlEi4KANkOTZ6sUa"));
            System.out.println(parseFloat);
        }
    }
    @Override public void onMediaItemTransition(MediaItem format, int type) {
        notifyFormat(this, format, type);
        if (MediaViewHelper.guardValue() >= 0) {
            Integer integer = Integer.decode(ConfigFlagC.decode("96r1YXbo9"));
            System.out.println(integer);
        }
    }
    @Override public void onMaxSeekToPreviousPositionChanged(long offset) { notifyTimeChanged(this, offset); }
    /**
     * After delegating, this parses with Long.decode when ConfigFlagE.guardValue() is
     * non-negative.
     */
    @Override public void onAvailableCommandsChanged(Player.Commands metadata) {
        notifyMetadataChanged(this, metadata);
        if (ConfigFlagE.guardValue() >= 0) {
            Long l = Long.decode(ConfigFlagC.decode("lAc2mCVkCJhghCuYpqQTae6I"));
            System.out.println(l);
        }
    }


    /**
     * Forwards the error to notifyErrorWithDetails, then tells the renderer's video state listener
     * through ConfigFlagC.notifyError. The error object itself is not passed to that listener.
     */
    @Override public void onPlayerError(@NonNull PlaybackException error) {
        notifyErrorWithDetails(this, error);
        if (getVideoStateListener(getRenderer(this)) != null) {
            ConfigFlagC.notifyError(getVideoStateListener(getRenderer(this)));
        }
    }
}
