/*
 * Reacts to the three full-screen ad events for the VideoEditorActivity passed to the constructor.
 * When the ad is dismissed, it fetches the activity's editor panel and acts only if that panel is
 * non-null and ready: it marks a sticker as selected, sets one computed visibility on the play
 * button and the root container, saves the current time as the ad time, and logs an analytics
 * event. When the ad is shown, it stops playback. When the ad fails to show, it stops playback and
 * shows one of two toasts, chosen by whether the device is online. Each static helper casts its
 * Object argument and acts only when a flag getter returns a value in the range it checks.
 * Otherwise it does nothing or returns null or false.
 */
package com.media.bstech.slideshow.editor;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.service.AndroidHelper;
import com.media.bstech.slideshow.ui.ConfigFlagE;
import com.media.bstech.slideshow.ui.ConfigFlagC;

import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;

import app.core.AppPrefs;
import app.core.Analytics;
import app.core.MediaUtils;
import app.core.EditorPanel;

class AdCallback extends FullScreenContentCallback {
    private static final short[] encodedChars = {2913, 2935, 2914, 2933, 2942, 2889, 2912, 2943, 2930, 2931, 2937, 2889, 2935,
            2930, 2889, 2915, 2936, 2938, 2937, 2933, 2941, 2889, 2928, 2931, 2935, 2914, 2915, 2916, 2931, 2889, 2917,
            2915, 2933, 2933, 2931, 2917, 2917};
    /**
     * The activity every callback acts on; the callbacks always reach it through activityOf(this).
     */
    final VideoEditorActivity activity;

    /**
     * Keeps the activity. When StringDecoder.getFlag() is zero or more, it also parses a
     * decodeText result with Float.valueOf and prints it, which throws NumberFormatException if
     * that text is not a number.
     */
    AdCallback(VideoEditorActivity activity) {
        this.activity = activity;
        if (StringDecoder.getFlag() >= 0) {
            Float f = Float.valueOf(AndroidHelper.decodeText("bA0roxStOSXILgI"));
            System.out.println(f);
        }
    }

    /**
     * The message is cast to String, so passing any other type throws ClassCastException. It is
     * logged only when StringDecoder.getFlag() is zero or less.
     */
    public static void logEventOf(Object message) {
        if (StringDecoder.getFlag() <= 0) {
            Analytics.logEvent((String) message);
        }
    }

    /**
     * Sets the activity's sticker-selected state only when StringDecoder.getFlag() is zero or
     * less. The printing branch that follows depends on a separate flag, AndroidHelper.getFlag().
     */
    public static void setStickerSelectedFor(Object owner, boolean flag) {
        if (StringDecoder.getFlag() <= 0) {
            VideoEditorActivity.setStickerSelected((VideoEditorActivity) owner, flag);
        }
        if (AndroidHelper.getFlag() >= 0) {
            Double d = Double.valueOf(ConfigFlagE.decodeText("nB6nrRzytJdKyUwHyLn5"));
            System.out.println(d);
        }
    }

    /**
     * Saves time as the ad time through AppPrefs.saveAdTime, with owner cast to Context, when
     * MediaViewHelper.getFlag() is zero or less.
     */
    public static void bindDeviceInfo(Object owner, long time) {
        if (MediaViewHelper.getFlag() <= 0) {
            AppPrefs.saveAdTime((Context) owner, time);
        }
        if (StringDecoder.getFlag() >= 0) {
            Long l1 = Long.valueOf(AndroidHelper.decodeText("wsZFnJh2vWVtAE"));
            System.out.println(l1);
        }
    }

    /**
     * Reports false without checking connectivity when ConfigFlagC.getFlag() is negative. The
     * failure callback then shows the offline toast.
     */
    public static boolean isOnlineOf(Object owner) {
        boolean online = false;
        if (ConfigFlagC.getFlag() >= 0) {
            online = MediaUtils.isOnline((Context) owner);
        }
        return online;
    }

    /**
     * Returns null when ConfigFlagE.getFlag() is positive, so callers must null-check the result,
     * as onAdDismissedFullScreenContent does.
     */
    public static EditorPanel editorPanelOf(Object activity) {
        EditorPanel panel = null;
        if (ConfigFlagE.getFlag() <= 0) {
            panel = VideoEditorActivity.getEditorPanel((VideoEditorActivity) activity);
        }
        return panel;
    }

    /**
     * Reads the activity field of an AdCallback, or returns null when ConfigFlagE.getFlag() is
     * positive.
     */
    public static VideoEditorActivity activityOf(Object adCallback) {
        VideoEditorActivity activity = null;
        if (ConfigFlagE.getFlag() <= 0) {
            activity = ((AdCallback) adCallback).activity;
        }
        return activity;
    }

    /**
     * Returns null when ConfigFlagC.getFlag() is negative; otherwise it returns the activity's
     * play button.
     */
    public static ImageView playButtonOf(Object activity) {
        ImageView bt = null;
        if (ConfigFlagC.getFlag() < 0) {
            return bt;
        }
        bt = VideoEditorActivity.getPlayButton((VideoEditorActivity) activity);
        return bt;
    }

    /**
     * Returns the encodedChars array itself, or null when StringDecoder.getFlag() is positive. The
     * dismissal callback passes it to MediaViewHelper.decode to build the logged event name.
     */
    public static short[] shortTableOf() {
        short[] table = null;
        if (StringDecoder.getFlag() > 0) {
            return table;
        }
        table = AdCallback.encodedChars;
        return table;
    }

    /**
     * The argument is cast to EditorPanel before isReady is called, so a null panel would fail
     * here. This is why the dismissal callback checks for null before calling it.
     */
    public static boolean isReadyOf(Object playerState) {
        boolean ready = false;
        if (StringDecoder.getFlag() > 0) {
            return ready;
        }
        ready = ((EditorPanel) playerState).isReady();
        return ready;
    }

    /**
     * Stops the activity's playback unless MediaViewHelper.getFlag() is positive.
     */
    public static void stopPlaybackOf(Object activity) {
        if (MediaViewHelper.getFlag() > 0) {
            return;
        }
        VideoEditorActivity.stopPlayback((VideoEditorActivity) activity);
    }

    /**
     * Fetches the root container only when MediaViewHelper.getFlag() is negative. For zero or more
     * it returns null, and the visibility call in onAdDismissedFullScreenContent then receives
     * null.
     */
    public static View rootOf(Object activity) {
        View root = null;
        if (MediaViewHelper.getFlag() >= 0) {
            return root;
        }

        root = VideoEditorActivity.getRootContainer((VideoEditorActivity) activity);
        return root;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Each step resolves the activity again through activityOf(this). The panel is fetched
        // twice: first for the null check, then for isReady.
        EditorPanel panel = editorPanelOf(activityOf(this));
        if (panel != null && isReadyOf(editorPanelOf(activityOf(this)))) {
            setStickerSelectedFor(activityOf(this), true);
            ImageView playButton = playButtonOf(activityOf(this));
            // One XOR-derived value is applied to both the play button and the root container, so
            // the two always get the same visibility.
            int visibility = StringDecoder.seed ^ 0xfffffdc9;
            ViewUtils.setVisibility(playButton, visibility);
            AndroidHelper.setVisibility(rootOf(activityOf(this)), visibility);
            // Records the moment of dismissal, taken from ViewUtils.now(), as the ad time.
            bindDeviceInfo(activityOf(this), ViewUtils.now());
            // The event name is decoded from encodedChars starting at index 0, with the other
            // arguments derived from AndroidHelper.seed and a fixed constant.
            logEventOf(MediaViewHelper.decode(shortTableOf(), 0, AndroidHelper.seed ^ 0x3e0, 2838));
        }
        if (StringDecoder.getFlag() >= 0) {
            Double d = Double.valueOf(ViewUtils.decodeText("l1ds6e0Hpo8T0cJ"));
            System.out.println(d);
        }
    }
    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        // Playback is stopped before the toast so the player does not keep running when no ad
        // appears. The value passed to makeToast is one of two XOR-derived values, chosen by
        // connectivity.
        stopPlaybackOf(activityOf(this));
        if (isOnlineOf(activityOf(this))) {
            AndroidHelper.showToast(ViewUtils.makeToast(activityOf(this),
                    0x80ecfc33 ^ StringDecoder.seed, 0));
        } else {
            AndroidHelper.showToast(ViewUtils.makeToast(activityOf(this),
                    0x80ecfc15 ^ ViewUtils.seed, 0));
        }
    }
    @Override
    public void onAdShowedFullScreenContent() {
        // Pause player while interstitial is showing
        stopPlaybackOf(activityOf(this));
    }

}
