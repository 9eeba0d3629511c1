package com.media.bstech.slideshow.editor;

import android.os.Handler;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.core.MediaUtils;
import core.StickerHelper;

import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;

import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.service.AndroidHelper;
import com.media.bstech.slideshow.ui.ConfigFlagE;
import com.media.bstech.slideshow.ui.ConfigFlagC;

/**
 * Bridges video surface callbacks to the editor. Every activity access goes through a static
 * accessor gated on a flag value, and each returns null (0 for getTrackCount) when its gate does
 * not hold.
 */
public class VideoEditorActivity$PlaybackController implements VideoSurfaceView.VideoStateListener {

    final VideoEditorActivity activity;


    VideoEditorActivity$PlaybackController(VideoEditorActivity activity) {
        this.activity = activity;
        if (ConfigFlagC.getFlagC() <= 0) {
            String decoded = ConfigFlagC.decodeC("E7aZ2NZA");
            System.out.println(decoded);
        }
    }

    /**
     * Copies the video position into the editor, seek bar and time label, then reposts the update
     * runnable so the same refresh runs again on the next tick.
     */
    private void updateProgress() {
        VideoEditorActivity editor = getActivity(this);
        setSelectedIndex(editor, (int) ConfigFlagE.getDuration(getVideoView(editor)));
        // The position is divided by a value derived from KEY_C. refreshControls sets the seek max
        // with the same divisor, so progress and max stay on one scale.
        ConfigFlagC.setSeekProgress(getSeekBar(getActivity(this)), getTrackCount(getActivity(this)) / (ConfigFlagC.KEY_C ^ 0xfffffd5f));
        ViewUtils.setText(getTitleView(getActivity(this)), formatTime(getTrackCount(getActivity(this))));
        // Reposting after each update keeps a polling loop alive. refreshControls removes the
        // runnable to end it.
        ConfigFlagC.postDelayed(getHandler(getActivity(this)), getUpdateRunnable(getActivity(this)), 0xffffffffffffff9bL ^ ConfigFlagC.KEY_C);
        // resource ids are kept XOR-masked
        ViewUtils.setImageResource(getPreviewImage(getActivity(this)), 0x80f7fc71 ^ ConfigFlagC.KEY_C);
        if (ViewUtils.getFlagV() >= 0) {
            Float f = Float.decode(StringDecoder.decode("qDzOZ2k4gJdT4dSXSUJzwQcl0j"));
            System.out.println(f);
        }
    }

    private void refreshControls() {
        // Pending updates are removed before the controls are reset, so a queued tick cannot run
        // after previewing is switched on.
        ConfigFlagE.removeCallbacks(getHandler(getActivity(this)), getUpdateRunnable(getActivity(this)));
        ViewUtils.setImageResource(getPreviewImage(getActivity(this)), 0x7f080175 ^ MediaViewHelper.KEY_M);
        // This must keep the same divisor as setSeekProgress in updateProgress, or the thumb lands
        // off position.
        ConfigFlagC.setSeekMax(getSeekBar(getActivity(this)), getTrackCount(getActivity(this)) / (ConfigFlagC.KEY_C ^ 0xfffffd5f));
        setPreviewingFlag(getActivity(this), true);
        refreshStickers(getStickerHelper(getActivity(this)));
    }

    public static void startPlayback(VideoEditorActivity$PlaybackController controller) {
        runRefreshControls(controller);
    }

    public static void prepareVideo(VideoEditorActivity$PlaybackController controller) {
        runUpdateProgress(controller);
        if (MediaViewHelper.getFlagM() >= 0) {
            Integer integer = Integer.decode(ConfigFlagC.decodeC("U92X4kL30qp5SJGQf"));
            System.out.println(integer);
        }
    }

    /**
     * Does the same first three steps as updateProgress, but posts nothing afterwards, so it
     * refreshes the label and seek bar once.
     */
    private void updateTimeLabel() {
        VideoEditorActivity editor = getActivity(this);
        setSelectedIndex(editor, (int) ConfigFlagE.getDuration(getVideoView(editor)));
        // This divisor comes from KEY_M, not from KEY_C as in updateProgress.
        ConfigFlagC.setSeekProgress(getSeekBar(getActivity(this)), getTrackCount(getActivity(this)) / (MediaViewHelper.KEY_M ^ 0x54));
        ViewUtils.setText(getTitleView(getActivity(this)), formatTime(getTrackCount(getActivity(this))));
    }

    public static void refreshTimeLabel(VideoEditorActivity$PlaybackController controller) {
        runUpdateTimeLabel(controller);
    }

    public static Runnable getUpdateRunnable(Object obj) {
        return MediaViewHelper.getFlagM() < 0 ? VideoEditorActivity.createUpdateRunnable((VideoEditorActivity) obj) : null;
    }

    public static StickerHelper getStickerHelper(Object obj) {
        return MediaViewHelper.getFlagM() < 0 ? VideoEditorActivity.getStickerHelper((VideoEditorActivity) obj) : null;
    }

    public static void runUpdateProgress(Object obj) {
        if (ConfigFlagC.getFlagC() >= 0) {
            ((VideoEditorActivity$PlaybackController) obj).updateProgress();
        }
        if (ViewUtils.getFlagV() >= 0) {
            double parseDouble = Double.parseDouble(MediaViewHelper.decodeM("E9dcsKY4bGrOMrWX"));
            System.out.println(parseDouble);
        }
    }

    public static String formatTime(long j) {
        return MediaViewHelper.getFlagM() < 0 ? MediaUtils.formatDuration(j) : null;
    }

    public static ImageView getPreviewImage(Object obj) {
        return MediaViewHelper.getFlagM() < 0 ? VideoEditorActivity.getPreviewImage((VideoEditorActivity) obj) : null;
    }

    public static Handler getHandler(Object obj) {
        return StringDecoder.getFlagS() <= 0 ? VideoEditorActivity.getHandler((VideoEditorActivity) obj) : null;
    }

    public static int getTrackCount(Object obj) {
        // With the gate off this yields 0, so the seek progress and the formatted time both come
        // from 0.
        return ConfigFlagC.getFlagC() > 0 ? VideoEditorActivity.getTrackCount((VideoEditorActivity) obj) : 0;
    }

    public static TextView getTitleView(Object obj) {
        return ConfigFlagE.getFlagE() < 0 ? VideoEditorActivity.getTitleView((VideoEditorActivity) obj) : null;
    }

    public static void refreshStickers(Object obj) {
        if (ConfigFlagE.getFlagE() <= 0) {
            ((StickerHelper) obj).refresh();
        }
    }

    public static VideoEditorActivity getActivity(Object obj) {
        // With the gate off this returns null, and every accessor that casts it then passes null
        // on.
        return StringDecoder.getFlagS() < 0 ? ((VideoEditorActivity$PlaybackController) obj).activity : null;
    }

    public static void setPreviewingFlag(Object obj, boolean z) {
        if (MediaViewHelper.getFlagM() <= 0) {
            VideoEditorActivity.applyPreviewing((VideoEditorActivity) obj, z);
        }
    }

    public static void runUpdateTimeLabel(Object obj) {
        if (ConfigFlagC.getFlagC() > 0) {
            ((VideoEditorActivity$PlaybackController) obj).updateTimeLabel();
        }
    }

    public static void setSelectedIndex(Object obj, int i) {
        if (MediaViewHelper.getFlagM() < 0) {
            VideoEditorActivity.setSelectedIndex((VideoEditorActivity) obj, i);
        }
    }

    public static void runRefreshControls(Object obj) {
        if (MediaViewHelper.getFlagM() < 0) {
            ((VideoEditorActivity$PlaybackController) obj).refreshControls();
        }
        if (ViewUtils.getFlagV() >= 0) {
            float parseFloat = Float.parseFloat(ViewUtils.decodeV("Ryd610gv8WoOEQD4upQmjs"));
            System.out.println(parseFloat);
        }
    }

    public static VideoSurfaceView getVideoView(Object obj) {
        return MediaViewHelper.getFlagM() <= 0 ? VideoEditorActivity.getVideoView((VideoEditorActivity) obj) : null;
    }

    public static SeekBar getSeekBar(Object obj) {
        return MediaViewHelper.getFlagM() < 0 ? VideoEditorActivity.getSeekBar((VideoEditorActivity) obj) : null;
    }

    @Override
    public void onVideoStop() {
        // Stop, complete and start each hand a runnable to runOnUiThread. Error handling below
        // runs directly in the callback.
        AndroidHelper.runOnUiThread(getActivity(this), new OwnerNotifier(this));
    }

    @Override
    public void onVideoComplete() {
        AndroidHelper.runOnUiThread(getActivity(this), new EditorCloseRunnable(this));
    }

    @Override
    public void onVideoError() {
        // Shows a toast from an XOR-masked string id, then passes the activity to handleError.
        AndroidHelper.showToast(ViewUtils.getStringRes(getActivity(this), 0x7f13021a ^ AndroidHelper.KEY_A, 0));
        ConfigFlagE.handleError(getActivity(this));
        if (StringDecoder.getFlagS() >= 0) {
            String decoded = AndroidHelper.decodeA("e1G0");
            System.out.println(decoded);
        }
    }

    @Override
    public void onVideoStart() {
        AndroidHelper.runOnUiThread(getActivity(this), new VideoEditorRunnable(this));
    }
}
