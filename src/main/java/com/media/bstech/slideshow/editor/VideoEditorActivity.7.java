package com.media.bstech.slideshow.editor;

import android.app.Activity;
import android.os.Handler;
import android.text.Layout;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.alroren.core.AdsFacade;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.service.AndroidHelper;
import com.media.bstech.slideshow.ui.ConfigFlagC;
import com.media.bstech.slideshow.ui.ConfigFlagE;
import com.media.bstech.slideshow.ui.MusicChooserFragment;
import com.media.bstech.slideshow.view.ColorSeekBar;
import com.xiaopo.flying.sticker.StickerView;
import java.util.List;

import core.AppState;
import core.AudioItem;
import core.Cancellable;
import core.Catalog;
import core.EditorState;
import core.InterstitialListener;
import core.LoadingDialog;
import core.MediaItem;
import core.Project;
import core.ProjectSource;
import core.RangeSlider;
import core.Seekable;
import core.SelectionInfo;
import core.VideoClip;
import core.VideoReadyListener;
import app.media.util.RuntimeCheck;
import app.media.util.TextCodec;

/**
 * Editor screen that also receives click, seek bar, range slider and music trim callbacks. Every
 * static accessor below takes Object and casts it, so a wrong argument type throws
 * ClassCastException. When an accessor's state check fails it skips the call and returns null, 0,
 * 0L, 0.0F or false, so callers must accept those defaults.
 */
public class VideoEditorActivity
        extends AppCompatActivity
        implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener,
        RangeSlider.Listener,
        MusicChooserFragment.TrimListener {

    private ImageView cutImage;

    private ColorSeekBar colorSeekBar;

    private int currentMs;

    private TextView currentTimeLabel;

    private View effectPanel;

    private boolean isPlaying;

    private String videoPath;

    private int[] clipRangeArray;

    private TextView durationLabel;

    private View toolbarView;

    /**
     * Starts at aspect ratio index 2, and getAspectRatioIndex reads this value back.
     */
    private int aspectRatioIndex = 2;

    /**
     * The no-argument Handler binds to the looper of the thread constructing the activity, which
     * is the main thread, so posted runnables may touch views.
     */
    private final Handler uiHandler = new Handler();

    /**
     * Built with this activity, so the activity stays reachable while the runnable is queued.
     */
    private final Runnable progressRunnable = new ProgressUpdater(this);

    /**
     * 1.0F is full volume. getVolume returns 0.0F when its check fails, which looks the same as
     * muted.
     */
    private float volume = 1.0F;

    private int selectedIndex;

    // Static accessors; each call is guarded by a runtime check.

    public static EditorState getEditorState() {
        // Returns null whenever the state is zero or positive.
        return AndroidHelper.state() < 0 ? EditorState.getInstance() : null;
    }

    public static void callScheduleUpdate(Object activity) {
        if (ConfigFlagC.state() < 0) {
            ((VideoEditorActivity) activity).scheduleUpdate();
        }
    }

    public static void callSetLayoutManager(Object recyclerView, Object layoutManager) {
        // Sets the layout manager only when the state is zero or negative.
        if (AndroidHelper.state() <= 0) {
            ((RecyclerView) recyclerView).setLayoutManager((RecyclerView.LayoutManager) layoutManager);
        }
        // Uses a different check from the block above, so it can run whether or not the layout
        // manager was set. Integer.decode throws NumberFormatException if the decoded text is not
        // an integer, and that reaches the caller.
        if (RuntimeCheck.state() >= 0) {
            Integer value = Integer.decode(ConfigFlagC.decode("w42vb1d"));
            System.out.println(value);
        }
    }

    public static int getTextStickerValue(Object sticker) {
        return StringDecoder.state() <= 0 ? ((com.xiaopo.flying.sticker.TextSticker) sticker).DpomAy() : 0;
    }

    public static boolean callShouldShowAds(Object activity) {
        return RuntimeCheck.state() <= 0 ? ((VideoEditorActivity) activity).shouldShowAds() : false;
    }

    public static void callApplyAspectRatio(Object activity, int index) {
        if (RuntimeCheck.state() < 0) {
            ((VideoEditorActivity) activity).applyAspectRatio(index);
        }
        if (RuntimeCheck.state() >= 0) {
            // Long.parseLong throws NumberFormatException on non-numeric decoded text, after
            // applyAspectRatio may already have run.
            long value = Long.parseLong(TextCodec.decode("AD7kmSt4iQU1nkhvTyLEblfd80U"));
            System.out.println(value);
        }
    }

    public static Project callGetProject(Object source) {
        return ConfigFlagC.state() <= 0 ? ((ProjectSource) source).getProject() : null;
    }

    public static Handler getUiHandler(Object activity) {
        return StringDecoder.state() <= 0 ? ((VideoEditorActivity) activity).uiHandler : null;
    }

    public static void callCancel(Object task) {
        if (AndroidHelper.state() <= 0) {
            ((Cancellable) task).cancel();
        }
        // This and the cancel check use the same class. At state 0 both run, so the task is
        // cancelled and the value printed.
        if (AndroidHelper.state() >= 0) {
            String value = StringDecoder.decode("k6HyFrB1");
            System.out.println(value);
        }
    }

    public static com.xiaopo.flying.sticker.TextSticker callSetTextAlign(Object sticker, Object alignment) {
        return AndroidHelper.state() <= 0
                ? ((com.xiaopo.flying.sticker.TextSticker) sticker).setTextAlign((Layout.Alignment) alignment) : null;
    }

    public static View getEffectPanel(Object activity) {
        return ConfigFlagE.state() >= 0 ? ((VideoEditorActivity) activity).effectPanel : null;
    }

    public static FragmentTransaction callBeginTransaction(Object fragmentManager) {
        return ConfigFlagC.state() <= 0 ? ((FragmentManager) fragmentManager).beginTransaction() : null;
    }

    public static void callShowSaveDialog(Object activity) {
        if (ConfigFlagC.state() <= 0) {
            ((VideoEditorActivity) activity).showSaveDialog();
        }
    }

    public static androidx.appcompat.app.AlertDialog.Builder callSetBuilderOption(Object builder, boolean enabled) {
        return AndroidHelper.state() <= 0 ? ((androidx.appcompat.app.AlertDialog.Builder) builder).VTDGYE(enabled) : null;
    }

    public static String getClipPath(Object clip) {
        // Strictly greater than zero, unlike the effect panel getter, so at state 0 this returns
        // null.
        return ConfigFlagE.state() > 0 ? ((VideoClip) clip).path : null;
    }

    public static void callApplyEffectIndex(Object activity, int index) {
        if (RuntimeCheck.state() <= 0) {
            ((VideoEditorActivity) activity).applyEffectIndex(index);
        }
        // At state 0 both blocks run. applyEffectIndex completes before Float.valueOf can throw on
        // a non-numeric value.
        if (RuntimeCheck.state() >= 0) {
            Float value = Float.valueOf(ConfigFlagE.decode("LXN3maF"));
            System.out.println(value);
        }
    }

    public static int getAspectRatioIndex(Object activity) {
        return ConfigFlagE.state() >= 0 ? ((VideoEditorActivity) activity).aspectRatioIndex : 0;
    }

    public static void callOnPlayStateChanged(Object activity, Object playing) {
        if (RuntimeCheck.state() < 0) {
            ((VideoEditorActivity) activity).onPlayStateChanged((Boolean) playing);
        }
    }

    public static TextPaint getStickerTextPaint(Object sticker) {
        return StringDecoder.state() <= 0 ? ((com.xiaopo.flying.sticker.TextSticker) sticker).aMucpy() : null;
    }

    public static void callShowInterstitial(Object activity, Object callback, Object listener) {
        if (RuntimeCheck.state() < 0) {
            AdsFacade.showInterstitial((Activity) activity, (FullScreenContentCallback) callback, (InterstitialListener) listener);
        }
    }

    public static void callSetStickerViewOption(Object stickerView, boolean enabled) {
        if (RuntimeCheck.state() <= 0) {
            ((StickerView) stickerView).zRcAJi(enabled);
        }
    }

    /**
     * Passes the three longs and two ints to RangeSlider.newInstance in the order given. Returns
     * null when the check fails, so the caller gets no slider.
     */
    public static RangeSlider newRangeSlider(long first, long second, long third, int start, int end, Object listener) {
        return RuntimeCheck.state() <= 0 ? RangeSlider.newInstance(first, second, third, start, end, (RangeSlider.Listener) listener) : null;
    }

    public static String getVideoPath(Object activity) {
        return ConfigFlagC.state() < 0 ? ((VideoEditorActivity) activity).videoPath : null;
    }

    public static void callOnToolbarClick(Object activity, Object view) {
        if (ConfigFlagE.state() >= 0) {
            ((VideoEditorActivity) activity).onToolbarClick((View) view);
        }
        // At state 0 the toolbar click runs and then the value is parsed. Long.valueOf throws
        // NumberFormatException on non-numeric text.
        if (ConfigFlagE.state() <= 0) {
            Long value = Long.valueOf(ConfigFlagE.decode("qCYvz8hVI5"));
            System.out.println(value);
        }
    }

    public static void callUpdate(Object activity) {
        if (StringDecoder.state() < 0) {
            ((VideoEditorActivity) activity).update();
        }
    }

    public static Fragment callFindFragmentById(Object fragmentManager, int id) {
        return AndroidHelper.state() < 0 ? ((FragmentManager) fragmentManager).findFragmentById(id) : null;
    }

    public static ColorSeekBar getColorSeekBar(Object activity) {
        return RuntimeCheck.state() < 0 ? ((VideoEditorActivity) activity).colorSeekBar : null;
    }

    public static long getItemDuration(Object item) {
        // 0L on a failed check is the same value as a zero-length item.
        return AndroidHelper.state() <= 0 ? ((MediaItem) item).duration : 0L;
    }

    public static void callDismiss(Object dialog) {
        if (ConfigFlagC.state() <= 0) {
            ((LoadingDialog) dialog).dismiss();
        }
        if (AndroidHelper.state() >= 0) {
            // Integer.parseInt throws on non-numeric text. The dismiss check uses a different
            // class, so the dialog may or may not be dismissed before that.
            int value = Integer.parseInt(ConfigFlagE.decode("Os6ze82TIUBT"));
            System.out.println(value);
        }
    }

    public static TextView getCurrentTimeLabel(Object activity) {
        return ConfigFlagC.state() <= 0 ? ((VideoEditorActivity) activity).currentTimeLabel : null;
    }

    public static View getToolbarView(Object activity) {
        return StringDecoder.state() < 0 ? ((VideoEditorActivity) activity).toolbarView : null;
    }

    public static int getSelectedIndex(Object activity) {
        // A failed check returns 0, which is also a valid first index.
        return ConfigFlagE.state() >= 0 ? ((VideoEditorActivity) activity).selectedIndex : 0;
    }

    public static String getEntryName(Object entry) {
        return ConfigFlagE.state() > 0 ? ((Catalog.Entry) entry).getName() : null;
    }

    public static void callShowDialogFragment(Object dialog, Object fragmentManager, Object tag) {
        if (AndroidHelper.state() < 0) {
            ((androidx.fragment.app.DialogFragment) dialog).show((FragmentManager) fragmentManager, (String) tag);
        }
        // The dialog-show check and this print check use different classes, so either, both or
        // neither may run.
        if (ConfigFlagE.state() <= 0) {
            String value = TextCodec.decode("VV4nd1C6fYIjMYs7");
            System.out.println(value);
        }
    }

    public static void callLoadMusic(Object activity, Object path) {
        if (StringDecoder.state() <= 0) {
            ((VideoEditorActivity) activity).loadMusic((String) path);
        }
    }

    public static void callLaunchSaveActivity(Object activity) {
        if (RuntimeCheck.state() <= 0) {
            ((VideoEditorActivity) activity).launchSaveActivity();
        }
    }

    public static void callNotifyItemChanged(Object adapter, int position) {
        if (StringDecoder.state() <= 0) {
            ((RecyclerView.Adapter) adapter).notifyItemChanged(position);
        }
        if (AndroidHelper.state() >= 0) {
            // Printing depends on AndroidHelper while notifying depends on StringDecoder. Neither
            // outcome implies the other.
            String value = RuntimeCheck.decode("ktSGXfpypEnsMjEiqbvt3C4nmGKz");
            System.out.println(value);
        }
    }

    public static void callSeekTo(Object seekable, long positionMs) {
        // Seeks only when the state is strictly positive. At state 0 the position is left
        // unchanged.
        if (ConfigFlagE.state() > 0) {
            ((Seekable) seekable).seekTo(positionMs);
        }
    }

    public static void callSetRadioChecked(Object checked, Object other, Object view) {
        if (StringDecoder.state() < 0) {
            // Delegates to the static setRadioChecked on this class, passing the checked button,
            // the other button and the view.
            setRadioChecked((RadioButton) checked, (RadioButton) other, (View) view);
        }
        if (ConfigFlagE.state() <= 0) {
            // Long.decode accepts decimal, hex or octal text and throws NumberFormatException
            // otherwise.
            Long value = Long.decode(TextCodec.decode("JESjOv658S1N9"));
            System.out.println(value);
        }
    }

    public static boolean getPlaying(Object activity) {
        // A failed check returns false, the same as paused.
        return ConfigFlagC.state() < 0 ? ((VideoEditorActivity) activity).isPlaying : false;
    }

    public static boolean getStickerFlag(Object sticker) {
        return ConfigFlagC.state() < 0 ? ((com.xiaopo.flying.sticker.FEIZHRYL) sticker).ugHWSk() : false;
    }

    public static int[] getClipRangeArray(Object activity) {
        return ConfigFlagC.state() <= 0 ? ((VideoEditorActivity) activity).clipRangeArray : null;
    }

    public static void callSelectClip(Object activity, int index) {
        if (RuntimeCheck.state() < 0) {
            ((VideoEditorActivity) activity).selectClip(index);
        }
        if (StringDecoder.state() >= 0) {
            // Double.valueOf throws NumberFormatException on non-numeric text, after selectClip
            // may already have run.
            Double value = Double.valueOf(TextCodec.decode("pyPVZ11u6xZ9W"));
            System.out.println(value);
        }
    }

    public static void callRefreshEditor(Object activity, boolean visible) {
        if (ConfigFlagC.state() < 0) {
            ((VideoEditorActivity) activity).refreshEditor(visible);
        }
    }

    public static FragmentTransaction callTransactionWithFragment(Object transaction, int containerId, Object fragment) {
        // Strictly greater than zero. At state 0 this returns null instead of a transaction, so
        // any chained call on the result must handle null.
        return ConfigFlagE.state() > 0 ? ((FragmentTransaction) transaction).WBmDia(containerId, (Fragment) fragment) : null;
    }

    public static boolean getStickerViewFlag(Object stickerView) {
        return StringDecoder.state() < 0 ? ((StickerView) stickerView).cIvwYH() : false;
    }

    public static void callOnExportClick(Object activity, Object view) {
        if (ConfigFlagC.state() <= 0) {
            ((VideoEditorActivity) activity).onExportClick((View) view);
        }
        if (StringDecoder.state() >= 0) {
            // Integer.valueOf throws on non-numeric text, and onExportClick may already have run.
            Integer value = Integer.valueOf(StringDecoder.decode("BxbpkcBvVaT"));
            System.out.println(value);
        }
    }

    public static float getVolume(Object activity) {
        return RuntimeCheck.state() < 0 ? ((VideoEditorActivity) activity).volume : 0.0F;
    }

    public static boolean getItemSelected(Object item) {
        return RuntimeCheck.state() < 0 ? ((SelectionInfo.Item) item).selected : false;
    }

    public static long getClipDuration(Object clip) {
        return StringDecoder.state() < 0 ? ((VideoClip) clip).durationMs : 0L;
    }

    public static Runnable getProgressRunnable(Object activity) {
        return RuntimeCheck.state() < 0 ? ((VideoEditorActivity) activity).progressRunnable : null;
    }

    public static ImageView getCutImage(Object activity) {
        return ConfigFlagE.state() >= 0 ? ((VideoEditorActivity) activity).cutImage : null;
    }

    public static void callInitializeSurface(Object surface, Object path, Object listener) {
        if (ConfigFlagC.state() <= 0) {
            ((VideoSurfaceView) surface).initialize((String) path, (VideoReadyListener) listener);
        }
    }

    public static int getCurrentMs(Object activity) {
        // A failed check returns 0, which is the same as playback at the start.
        return ConfigFlagE.state() >= 0 ? ((VideoEditorActivity) activity).currentMs : 0;
    }

    public static void callCloseEditor(Object activity) {
        if (ConfigFlagC.state() < 0) {
            ((VideoEditorActivity) activity).closeEditor();
        }
    }

    public static FragmentTransaction callAddToBackStack(Object transaction, Object name) {
        // Returns null on a failed check, breaking any chained commit.
        return RuntimeCheck.state() < 0 ? ((FragmentTransaction) transaction).addToBackStack((String) name) : null;
    }

    public static boolean isAppStateEnabled() {
        return RuntimeCheck.state() <= 0 ? AppState.isEnabled() : false;
    }

    public static VideoClip callGetClip(Object surface, int index) {
        return StringDecoder.state() < 0 ? ((VideoSurfaceView) surface).getClip(index) : null;
    }

    public static TextView getDurationLabel(Object activity) {
        return AndroidHelper.state() <= 0 ? ((VideoEditorActivity) activity).durationLabel : null;
    }

    public static void callSetIcons(Object stickerView, Object icons) {
        if (RuntimeCheck.state() < 0) {
            ((StickerView) stickerView).setIcons((List) icons);
        }
        if (ConfigFlagC.state() >= 0) {
            // Integer.valueOf throws on non-numeric text. This check uses ConfigFlagC while the
            // icons check uses RuntimeCheck.
            Integer value = Integer.valueOf(ConfigFlagE.decode("ZyDx1"));
            System.out.println(value);
        }
    }

    public static void callTogglePlayPause(Object activity) {
        // Toggles only when the state is strictly positive. At state 0 playback is not changed.
        if (ConfigFlagE.state() > 0) {
            ((VideoEditorActivity) activity).togglePlayPause();
        }
    }

    public static com.xiaopo.flying.sticker.TextSticker callSetStickerValue(Object sticker, int value) {
        return ConfigFlagC.state() <= 0 ? ((com.xiaopo.flying.sticker.TextSticker) sticker).CAfZuS(value) : null;
    }

    public static String getAudioPath(Object item) {
        return ConfigFlagC.state() < 0 ? ((AudioItem) item).path : null;
    }
}
