package com.media.bstech.slideshow.editor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.service.AndroidHelper;
import com.media.bstech.slideshow.ui.MusicChooserFragment;
import com.media.bstech.slideshow.ui.ConfigFlagE;
import com.media.bstech.slideshow.ui.ConfigFlagC;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import java.util.ArrayList;
import java.util.List;

import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;
import core.Analytics;
import app.core.BaseFragment;
import app.core.DeviceInfo;
import core.EditorDialog;
import core.EditorEvent;
import core.EditorPresenter;
import core.EventResult;
import core.ItemPicker;
import core.MediaItem;
import app.core.MediaUtils;
import app.core.MediaUtils2;
import core.MessageHelper;
import app.core.Music;
import core.OptionAdapter;
import core.RenderTask;
import app.core.TimelineAdapter;
import app.core.TrackBuilder;
import core.ValueProvider;

/**
 * The activity listens for clicks, seek bar changes, item picks and music trims. Its static
 * bridges take every receiver and argument as Object and cast it, so passing the wrong type fails
 * with ClassCastException at run time, not at compile time.
 */
public class VideoEditorActivity extends AppCompatActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, ItemPicker.Listener, MusicChooserFragment.TrimListener {
    private TextView durationText;
    private SeekBar progressSeekBar;
    private int currentIndex;
    private ImageView previewImage;
    private EditorPresenter presenter;
    private View bottomBarView;
    private int offset;
    private ImageView previewImage2;
    private TimelineAdapter editor;
    /**
     * The list is final, so its reference never changes. getClips hands out this same list, so any
     * change made through that result changes the activity's clips.
     */
    private final List<MediaItem> clips = new ArrayList<>();
    private int filterIndex;

    // Static bridges to this activity's fields and methods and to helper calls, each guarded by a flag check.

    public static void invokeShowMessage(Object helper, Object context, int value) {
        // When the flag check fails, no message is shown and no exception is raised, so the caller
        // cannot tell that the call was skipped.
        if (MediaViewHelper.getFlag() <= 0) {
            ((MessageHelper) helper).show((Context) context, value);
        }
        // This block runs after the message call. Integer.decode throws NumberFormatException when
        // the decoded text is not an integer literal, so that exception can only surface after the
        // message has already been shown.
        if (AndroidHelper.getLevel() >= 0) {
            Integer integer = Integer.decode(ViewUtils.decode("OMxwTOOvrtrHjD7gucm3UZsGTy"));
            System.out.println(integer);
        }
    }

    public static void invokeOnTextResult(Object activity, Object text) {
        if (MediaViewHelper.getFlag() <= 0) {
            ((VideoEditorActivity) activity).onTextResult((String) text);
        }
    }

    public static StickerView invokeAddSticker(Object stickerView, Object sticker) {
        // The guard is strictly below zero. At level 0 or above nothing is added and null comes
        // back, so callers must not chain on the result.
        return AndroidHelper.getLevel() < 0 ? ((StickerView) stickerView).addSticker((Sticker) sticker)
                : null;
    }

    public static void invokeSetTrimValue(Object activity, Object holder, int position) {
        // The count must be above zero. At exactly zero the call is skipped, while bridges that
        // check >= 0 still run.
        if (ConfigFlagC.getCount() > 0) {
            ((VideoEditorActivity) activity).setTrimValue((OptionAdapter.ViewHolder) holder, position);
        }
    }

    public static void invokeCancelRender(Object task) {
        if (MediaViewHelper.getFlag() <= 0) {
            ((RenderTask) task).cancel();
        }
        // This runs whether or not cancel ran. Long.parseLong throws NumberFormatException on any
        // text that is not a decimal long.
        if (StringDecoder.getLevel() >= 0) {
            long parseLong = Long.parseLong(ViewUtils.decode("PZDTyqEuCDyaxBSXmEFsV39FBFE"));
            System.out.println(parseLong);
        }
    }

    public static int[] invokeParseIntArray(Object text) {
        // A null result means the guard failed, not that the text parsed to nothing.
        return MediaViewHelper.getFlag() <= 0 ? MediaUtils2.parseIntArray((String) text) : null;
    }

    public static Sticker invokeStickerLookup(Object stickerView, int index) {
        return StringDecoder.getLevel() <= 0 ? ((StickerView) stickerView).WowSiw(index) : null;
    }

    public static TextView getDurationText(Object activity) {
        return ConfigFlagC.getCount() > 0 ? ((VideoEditorActivity) activity).durationText : null;
    }

    public static void invokeRefreshTimeline(Object adapter) {
        if (StringDecoder.getLevel() <= 0) {
            ((TimelineAdapter) adapter).refresh();
        }
        if (StringDecoder.getLevel() >= 0) {
            Integer integer = Integer.valueOf(ConfigFlagC.decode("WO7DibtKAeNbYCz4gjQJmV7"));
            System.out.println(integer);
        }
    }

    public static int getOffset(Object activity) {
        // Returning 0 when the guard fails looks the same as a real offset of 0, so callers cannot
        // tell the two apart.
        return StringDecoder.getLevel() <= 0 ? ((VideoEditorActivity) activity).offset : 0;
    }

    public static ImageView getPreviewImage(Object activity) {
        return ConfigFlagC.getCount() > 0 ? ((VideoEditorActivity) activity).previewImage : null;
    }

    public static AlertDialog createDialog(Object builder) {
        return AndroidHelper.getLevel() <= 0 ? ((AlertDialog.Builder) builder).create() : null;
    }

    public static void invokeOnToolButtonClick(Object activity, Object view) {
        if (ConfigFlagC.getCount() >= 0) {
            ((VideoEditorActivity) activity).onToolButtonClick((View) view);
        }
    }

    public static AlertDialog.Builder invokeBuilderWithResource(Object builder, int value) {
        return ConfigFlagC.getCount() > 0 ? ((AlertDialog.Builder) builder).ZISLoB(value) : null;
    }

    public static void invokeOnPathResult(Object activity, Object path) {
        if (AndroidHelper.getLevel() < 0) {
            ((VideoEditorActivity) activity).onPathResult((String) path);
        }
    }

    public static void invokeSetProgressValue(Object activity, int value) {
        if (StringDecoder.getLevel() < 0) {
            ((VideoEditorActivity) activity).setProgressValue(value);
        }
    }

    public static void dismissDialogFragment(Object fragment) {
        // dismissAllowingStateLoss still works after the activity has saved its state, where
        // dismiss would throw. The dismissal may not survive a state restore.
        if (StringDecoder.getLevel() <= 0) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    public static FragmentTransaction setCustomAnimations(Object transaction, int enter, int exit, int popEnter,
            int popExit) {
        // Android applies custom animations only to operations added after this call, so it must
        // come before add or replace on the same transaction.
        return ConfigFlagE.getMode() < 0
                ? ((FragmentTransaction) transaction).setCustomAnimations(enter, exit, popEnter, popExit) : null;
    }

    public static AlertDialog.Builder setDialogView(Object builder, Object view) {
        return ConfigFlagC.getCount() >= 0 ? ((AlertDialog.Builder) builder).setView((View) view)
                : null;
    }

    public static void invokeHideBottomPanel(Object activity) {
        if (ConfigFlagE.getMode() <= 0) {
            ((VideoEditorActivity) activity).hideBottomPanel();
        }
    }

    public static EditorPresenter getPresenter(Object activity) {
        return AndroidHelper.getLevel() <= 0 ? ((VideoEditorActivity) activity).presenter : null;
    }

    public static Sticker getSelectedSticker(Object stickerView) {
        return ConfigFlagC.getCount() >= 0 ? ((StickerView) stickerView).getSelectedSticker() : null;
    }

    public static void invokeRefreshStickers(Object activity) {
        if (MediaViewHelper.getFlag() < 0) {
            ((VideoEditorActivity) activity).refreshStickers();
        }
    }

    public static int getFilterIndex(Object activity) {
        // A filter index of 0 is returned both for a real index 0 and for a failed guard.
        return StringDecoder.getLevel() <= 0 ? ((VideoEditorActivity) activity).filterIndex : 0;
    }

    public static void invokeQueuedAction(Object activity) {
        if (ConfigFlagE.getMode() <= 0) {
            // This calls the static runQueuedAction with the cast activity instead of calling a
            // method on the instance.
            runQueuedAction((VideoEditorActivity) activity);
        }
        // This check is count <= 0, the reverse of most ConfigFlagC checks here. At exactly zero,
        // both this block and any >= 0 guarded call run.
        if (ConfigFlagC.getCount() <= 0) {
            float parseFloat = Float.parseFloat(ConfigFlagC.decode("d3YmeK7UN8"));
            System.out.println(parseFloat);
        }
    }

    public static int invokeGetValue(Object provider) {
        return StringDecoder.getLevel() <= 0 ? ((ValueProvider) provider).getValue() : 0;
    }

    public static EventResult invokeHandleEvent(Object activity, Object event) {
        // A null result can mean either that the guard failed or that handleEvent itself returned
        // null.
        return MediaViewHelper.getFlag() < 0 ? ((VideoEditorActivity) activity).handleEvent((EditorEvent) event) : null;
    }

    public static StickerView invokeStickerViewFlag(Object stickerView, boolean enabled) {
        return StringDecoder.getLevel() < 0 ? ((StickerView) stickerView).amnyFa(enabled) : null;
    }

    public static void invokeShowPanel(Object activity, int value) {
        if (ConfigFlagC.getCount() >= 0) {
            ((VideoEditorActivity) activity).showPanel(value);
        }
    }

    public static Sticker invokeStickerFlag(Object sticker, boolean enabled) {
        return StringDecoder.getLevel() < 0 ? ((Sticker) sticker).TCsRPk(enabled) : null;
    }

    public static int invokeIntValueOf(Object value) {
        // 0 here means either a skipped conversion or a value that converts to 0.
        return MediaViewHelper.getFlag() <= 0 ? ConfigFlagC.intValueOf(value) : 0;
    }

    public static void logEvent(Object event) {
        if (ConfigFlagC.getCount() >= 0) {
            Analytics.logEvent((String) event);
        }
    }

    public static void invokeSelectTab(Object activity, int tab) {
        if (AndroidHelper.getLevel() < 0) {
            ((VideoEditorActivity) activity).selectTab(tab);
        }
        if (AndroidHelper.getLevel() >= 0) {
            String s = AndroidHelper.decode("fxbU");
            System.out.println(s);
        }
    }

    public static TimelineAdapter getEditor(Object activity) {
        return MediaViewHelper.getFlag() < 0 ? ((VideoEditorActivity) activity).editor : null;
    }

    public static void invokeOnTabButtonClick(Object activity, Object view) {
        if (MediaViewHelper.getFlag() <= 0) {
            ((VideoEditorActivity) activity).onTabButtonClick((View) view);
        }
        if (AndroidHelper.getLevel() >= 0) {
            Double d = Double.decode(ConfigFlagE.decode("J12Okn6cS1"));
            System.out.println(d);
        }
    }

    public static void invokeSetMusic(Object builder, Object music) {
        if (AndroidHelper.getLevel() <= 0) {
            ((TrackBuilder) builder).setMusic((Music) music);
        }
    }

    public static void invokePausePlayback(Object activity) {
        if (AndroidHelper.getLevel() < 0) {
            ((VideoEditorActivity) activity).pausePlayback();
        }
    }

    public static String getItemPath(Object item) {
        // This reads the path field directly, so null stands both for a failed guard and for an
        // item with no path.
        return ConfigFlagC.getCount() > 0 ? ((MediaItem) item).path : null;
    }

    public static void invokeOnRadioDialogClick(Object activity, Object button, Object dialog, int which) {
        if (StringDecoder.getLevel() <= 0) {
            ((VideoEditorActivity) activity).onRadioDialogClick((RadioButton) button, (DialogInterface) dialog, which);
        }
    }

    public static View getBottomBarView(Object activity) {
        return ConfigFlagC.getCount() >= 0 ? ((VideoEditorActivity) activity).bottomBarView : null;
    }

    public static void invokeOnPreviewClick(Object activity, Object view) {
        if (ConfigFlagC.getCount() > 0) {
            ((VideoEditorActivity) activity).onPreviewClick((View) view);
        }
        if (ConfigFlagE.getMode() >= 0) {
            float parseFloat = Float.parseFloat(MediaViewHelper.decode("gySTdktn0fhHAnPWp6B0mRVZTm"));
            System.out.println(parseFloat);
        }
    }

    public static void invokeSelectItem(Object activity, int value) {
        if (ConfigFlagE.getMode() <= 0) {
            ((VideoEditorActivity) activity).selectItem(value);
        }
        if (StringDecoder.getLevel() >= 0) {
            Double d = Double.decode(StringDecoder.decode("QOS9BUV0wCLDEwtHixnithnO0eKM"));
            System.out.println(d);
        }
    }

    public static int getHolderPosition(Object holder) {
        return MediaViewHelper.getFlag() < 0 ? ((OptionAdapter.ViewHolder) holder).position : 0;
    }

    public static SeekBar getProgressSeekBar(Object activity) {
        return ConfigFlagE.getMode() < 0 ? ((VideoEditorActivity) activity).progressSeekBar : null;
    }

    public static void invokeShowView(Object activity, Object view, boolean enabled, Object action) {
        if (AndroidHelper.getLevel() <= 0) {
            MediaUtils.showView((Activity) activity, (View) view, enabled, (Runnable) action);
        }
    }

    public static ImageView getPreviewImage2(Object activity) {
        return ConfigFlagE.getMode() < 0 ? ((VideoEditorActivity) activity).previewImage2 : null;
    }

    public static String getStickerText(Object sticker) {
        return ConfigFlagE.getMode() <= 0 ? ((TextSticker) sticker).getText() : null;
    }

    public static void invokeResetTrack(Object builder) {
        if (MediaViewHelper.getFlag() < 0) {
            ((TrackBuilder) builder).reset();
        }
    }

    public static StickerView setStickerOperationListener(Object stickerView, Object listener) {
        return ConfigFlagE.getMode() < 0
                ? ((StickerView) stickerView).setOnStickerOperationListener((StickerView.OnStickerOperationListener) listener)
                : null;
    }

    public static void invokeDismissDialog(Object dialog) {
        if (AndroidHelper.getLevel() <= 0) {
            ((EditorDialog) dialog).dismiss();
        }
        if (MediaViewHelper.getFlag() >= 0) {
            Integer integer = Integer.decode(ConfigFlagC.decode("2cT"));
            System.out.println(integer);
        }
    }

    public static TextSticker setStickerText(Object sticker, Object text) {
        // At a flag of 0 or below, the text is set and the sticker's own return value is passed
        // on. Otherwise the text stays unchanged and null is returned.
        return MediaViewHelper.getFlag() <= 0 ? ((TextSticker) sticker).setText((String) text)
                : null;
    }

    public static int commitTransaction(Object transaction) {
        // When the count is not positive, the transaction is never committed and 0 is returned.
        return ConfigFlagC.getCount() > 0 ? ((FragmentTransaction) transaction).mMWhtp() : 0;
    }

    public static void invokeStartPlayback(Object activity) {
        if (MediaViewHelper.getFlag() < 0) {
            ((VideoEditorActivity) activity).startPlayback();
        }
    }

    public static void invokeOnDialogClick(Object activity, Object dialog, int which) {
        if (ConfigFlagC.getCount() > 0) {
            ((VideoEditorActivity) activity).onDialogClick((DialogInterface) dialog, which);
        }
    }

    public static void invokeSetRadioPair(Object first, Object second, Object parent) {
        if (MediaViewHelper.getFlag() <= 0) {
            setRadioPair((RadioButton) first, (RadioButton) second, (View) parent);
        }
    }

    public static void invokeOnOverlayButtonClick(Object activity, Object view) {
        if (AndroidHelper.getLevel() < 0) {
            ((VideoEditorActivity) activity).onOverlayButtonClick((View) view);
        }
        if (ConfigFlagC.getCount() <= 0) {
            Float f = Float.valueOf(ConfigFlagE.decode("xLuoNlmEcDOC2KehknV"));
            System.out.println(f);
        }
    }

    public static List getClips(Object activity) {
        // This returns the field itself, not a copy. A null result means only that the guard
        // failed; while the guard passes the result is never null.
        return MediaViewHelper.getFlag() <= 0 ? ((VideoEditorActivity) activity).clips : null;
    }

    public static void invokeLoadPreviewImage(Object activity, Object imageView, int index) {
        if (StringDecoder.getLevel() <= 0) {
            ((VideoEditorActivity) activity).loadPreviewImage((ImageView) imageView, index);
        }
    }

    public static int getCurrentIndex(Object activity) {
        // As with getOffset, 0 here may be a genuine index or a skipped read.
        return AndroidHelper.getLevel() <= 0 ? ((VideoEditorActivity) activity).currentIndex : 0;
    }

    public static void invokeSaveProject(Object activity) {
        if (AndroidHelper.getLevel() < 0) {
            ((VideoEditorActivity) activity).saveProject();
        }
    }

    public static int invokeGetScreenWidth(Object context) {
        // A width of 0 means the guard failed; it is never a measured value.
        return StringDecoder.getLevel() < 0 ? DeviceInfo.getScreenWidth((Context) context) : 0;
    }

    public static void invokeUpdatePreview(Object activity) {
        if (ConfigFlagC.getCount() > 0) {
            ((VideoEditorActivity) activity).updatePreview();
        }
    }

    public static void invokeRefreshFragment(Object fragment) {
        if (ConfigFlagE.getMode() <= 0) {
            ((BaseFragment) fragment).refresh();
        }
        if (AndroidHelper.getLevel() >= 0) {
            float parseFloat = Float.parseFloat(MediaViewHelper.decode("xC1CCX3qSunySyMdIzpxp5opYNIxA"));
            System.out.println(parseFloat);
        }
    }
}
