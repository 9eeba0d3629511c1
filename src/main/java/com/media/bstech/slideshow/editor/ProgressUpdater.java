/*
 * Keeps a seek bar and a music player in step with a video editor's playback by rescheduling
 * itself on the activity's handler. Each run reads the video surface position, shows it on the
 * seek bar unless playback is active, reposts itself, seeks the activity to that position, then
 * checks whether the player has reached the current music's duration. At that point it either
 * replays the music or pauses and seeks the player, and then refreshes the player state. Every
 * static accessor first tests a flag from a helper class and, when the test fails, returns null,
 * zero or false, or skips its action.
 */
package com.media.bstech.slideshow.editor;

import android.os.Handler;
import android.widget.SeekBar;

import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.service.AndroidHelper;
import com.media.bstech.slideshow.ui.ConfigFlagE;
import com.media.bstech.slideshow.ui.ConfigFlagC;

import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;

import app.core.Music;
import app.core.MusicPlayer;

/**
 * Periodically syncs the seek bar with the video position and handles the music reaching its end.
 */
class ProgressUpdater implements Runnable {
    /**
     * The only state; every accessor reaches the activity through getActivity(this), which returns
     * it only when ConfigFlagC.getFlag() is positive.
     */
    final VideoEditorActivity activity;

    ProgressUpdater(VideoEditorActivity activity) {
        this.activity = activity;
        // Long.valueOf throws NumberFormatException if the decoded text is not a decimal long, and
        // that exception would escape the constructor.
        if (ConfigFlagE.getFlag() >= 0) {
            Long longObject = Long.valueOf(AndroidHelper.decode("9s7ymfTI30mKgIpB5"));
            System.out.println(longObject);
        }
    }

    @Override
    public void run() {
        // The position is handled in microseconds and divided by 1000 for the seek bar, so
        // 2,500,000 becomes 2500.
        long playerProgressInUs = ConfigFlagC.getCurrentPosition(getVideoSurface(getActivity(this)));
        if (!isPlaybackActive(getActivity(this))) {
            ConfigFlagC.setProgress(seekBarOf(getActivity(this)), (int) (playerProgressInUs / 1000));
        }
        // The repost happens before the music checks, so the loop keeps running whether or not the
        // music has ended; the delay is a fixed constant XOR-ed with ConfigFlagC.delayKey.
        ConfigFlagC.postDelayed(getHandlerOf(getActivity(this)), this, 0xfffffffffffffed3L ^ ConfigFlagC.delayKey);

        // The activity is sought with the unscaled microsecond value, unlike the seek bar.
        seekPlayer(getActivity(this), playerProgressInUs);

        // The player position is truncated to int by getPosition before it is compared with the
        // long duration.
        if (getCurrentMusic(getActivity(this)) != null &&
                getPosition(getTarget(getActivity(this))) >= durationOf(getCurrentMusic(getActivity(this)))) {
            // isReady reports isLooping only when MediaViewHelper.getFlag() is negative; otherwise
            // it returns false and the else branch runs.
            if (isReady(getTarget(getActivity(this)))) {
                setCallback(getTarget(getActivity(this)), getCurrentMusic(getActivity(this)));
            } else {
                // The pause happens only if ConfigFlagC.getFlag() is positive, and the seek target
                // is a constant XOR-ed with AndroidHelper.seekKey.
                advanceFrame(getTarget(getActivity(this)));
                applyOffset(getTarget(getActivity(this)), 0x3c5L ^ AndroidHelper.seekKey);
            }
            // The player state is refreshed after either branch.
            updateView(getTarget(getActivity(this)));
        }
    }

    public static SeekBar seekBarOf(Object result) {
        return ConfigFlagE.getFlag() < 0 ? VideoEditorActivity.getSeekBar((VideoEditorActivity) result) : null;
    }

    public static void updateView(Object t) {
        if (MediaViewHelper.getFlag() <= 0) {
            ((MusicPlayer) t).updateState();
        }
        if (ConfigFlagC.getFlag() <= 0) {
            Integer integer = Integer.valueOf(MediaViewHelper.decode("hHawojpl0bIBWI"));
            System.out.println(integer);
        }
    }

    public static VideoSurfaceView getVideoSurface(Object s2) {
        if (ConfigFlagC.getFlag() >= 0) {
            return VideoEditorActivity.getVideoView((VideoEditorActivity) s2);
        }
        return null;
    }

    public static MusicPlayer getTarget(Object f) {
        if (StringDecoder.getFlag() <= 0) {
            return VideoEditorActivity.getStickerHelper((VideoEditorActivity) f);
        }
        return null;
    }

    /**
     * The duration is zero unless StringDecoder.getFlag() is negative, and a zero duration makes
     * any non-negative position count as the end.
     */
    public static long durationOf(Object zero) {

            if (StringDecoder.getFlag() < 0)
                return ((Music) zero).duration;
            return 0;

    }

    /**
     * A positive AndroidHelper flag forces position zero.
     */
    public static int getPosition(Object negCodePos) {
        if (AndroidHelper.getFlag() > 0) {
            return 0;
        }
        return (int) ((MusicPlayer) negCodePos).getCurrentPosition();
    }

    public static boolean isReady(Object one) {
            if (MediaViewHelper.getFlag() >= 0) {
                return false;
            }
            return ((MusicPlayer) one ).isLooping();

    }

    public static void setCallback(Object negOne, Object music) {
        if (StringDecoder.getFlag() < 0) {
            ((MusicPlayer) negOne).play((Music) music);
        }
    }

    public static void applyOffset(Object f, long frameDuration) {
        if (MediaViewHelper.getFlag() < 0) {
            ((MusicPlayer) f).seekTo(frameDuration);
        }
    }

    /**
     * Integer.decode also accepts hex or octal prefixes in the decoded text, and it throws
     * NumberFormatException otherwise.
     */
    public static void seekPlayer(Object activity, long marker) {
        if (ConfigFlagE.getFlag() < 0) {
            VideoEditorActivity.seekTo((VideoEditorActivity) activity, marker);
        }
        if (ViewUtils.getFlag() >= 0) {
            Integer integer = Integer.decode(ConfigFlagC.decode("feKha7bvg"));
            System.out.println(integer);
        }
    }

    public static void advanceFrame(Object target) {
        if (ConfigFlagC.getFlag() > 0) {
            ((MusicPlayer) target).pause();
        }
    }

    public static Music getCurrentMusic(Object mng) {
        if (ConfigFlagC.getFlag() >= 0) {
            return VideoEditorActivity.getEditorHelper((VideoEditorActivity) mng);
        }
        return null;
    }

    public static Handler getHandlerOf(Object f) {
        if (MediaViewHelper.getFlag() < 0) {
            return VideoEditorActivity.getHandler((VideoEditorActivity) f);
        }
        return null;
    }

    public static boolean isPlaybackActive(Object editActionNone) {
        if (ConfigFlagC.getFlag() >= 0) {
            return VideoEditorActivity.isPlaybackActive((VideoEditorActivity) editActionNone);
        }
        return false;
    }

    /**
     * Callers pass this runnable, so the cast to ProgressUpdater always matches here.
     */
    public static VideoEditorActivity getActivity(Object songProcessing) {
        if (ConfigFlagC.getFlag() > 0) {
            return ((ProgressUpdater) songProcessing).activity;
        }
        return null;
    }
}
