package com.media.bstech.slideshow.editor;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.service.AndroidHelper;
import com.media.bstech.slideshow.ui.MusicChooserFragment;
import com.media.bstech.slideshow.ui.ConfigFlagE;
import com.media.bstech.slideshow.ui.ConfigFlagC;
import com.xiaopo.flying.sticker.StickerView;
import java.util.ArrayList;
import java.util.List;

import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;

import app.core.SegmentModel;
import app.core.ExportHelper;
import app.core.Music;
import app.core.EffectManager;
import app.core.LoadingAdsDialog;
import app.core.AdGate;
import app.core.Keyframe2;
import app.core.Timeline;
import app.core.Analytics;
import app.core.MediaUtils;
import app.core.Sticker;
import app.core.GlFilterShaders;
import app.core.TimelineAdapter;
import app.core.MediaItem;
import app.core.MusicPlayer;
import app.core.PlaybackController;
import app.core.Effect;
import app.core.EffectItem;
import app.core.OptionView;
import app.core.ClipAdapter;
import app.core.AudioItem;

/**
 * Video editor screen. The static methods below give the rest of the class
 * access to its fields and private methods.
 */
public class VideoEditorActivity extends AppCompatActivity implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        PlaybackController.Listener, MusicChooserFragment.TrackListener {

    /**
     * Starts as null, so getSurfaceView can return null even when its level check passes.
     */
    private VideoSurfaceView videoSurface = null;

    private ExportHelper exportHelper;

    /**
     * Final and never replaced, so getItemList hands out this same live list rather than a copy,
     * and changes made through it change the activity's state.
     */
    private final List<SegmentModel.Segment> itemList = new ArrayList<>();


    private androidx.appcompat.app.XGBURGWV actionBarToggle;

    /**
     * Starts false. hasUnsavedChanges reports it only when ConfigFlagC.getLevel() is above zero
     * and answers false otherwise.
     */
    private boolean hasUnsavedChanges = false;


    private ImageView muteImage;

    private ImageView forwardButton;
    private StickerView stickerView;
    private ImageView muteButton;

    private View bottomBar;
    private View filterPanel;
    private OptionView deleteIcon;
    private View controlsPanel;
    private OptionView firstOptionButton;

    /**
     * Both tab arrays are final with exactly four slots, so valid indices are 0 to 3. getTabIcons
     * and getTabViews return the arrays themselves, so element writes by callers show up here.
     */
    private final ImageView[] tabIcons = new ImageView[4];
    private final View[] tabViews = new View[4];
    /**
     * Starts at the first tab.
     */
    private int currentTabIndex = 0;

    private ClipAdapter clipListAdapter;

    private boolean dialogShowing = false;
    private String[] colorStrings;

    private Music musicTrack;
    private LoadingAdsDialog currentSticker;


    private static final String logTag;
    private static final String[] lookupNames;

    /**
     * Each static helper below takes its target as Object and casts it. A wrong type throws
     * ClassCastException and a null target throws NullPointerException, but only when the level or
     * mode guard lets the call through. When the guard fails, the call is skipped and
     * value-returning helpers give null, 0 or false, so callers cannot tell a skipped call from a
     * real empty result.
     */
    public static void setEffectItem(Object manager, int index, Object item) {
        // The item is stored only when ConfigFlagE.getMode() is negative; at zero or above nothing
        // is written.
        if (ConfigFlagE.getMode() < 0) {
            ((EffectManager) manager).setEffectItem(index, (EffectItem) item);
        }
        if (ConfigFlagE.getMode() >= 0) {
            Integer value = Integer.decode(StringDecoder.decode("SLltvEnJIf1D7bNU"));
            System.out.println(value);
        }
    }

    /**
     * Answers 0 when StringDecoder.getLevel() is positive, which looks the same as a real index of
     * 0.
     */
    public static int getStickerIndex(Object sticker) {
        if (StringDecoder.getLevel() <= 0) {
            return ((com.xiaopo.flying.sticker.FEIZHRYL) sticker).KohkdU();
        }
        return 0;
    }

    public static void seekTo(Object activity, long position) {
        if (StringDecoder.getLevel() <= 0) {
            ((VideoEditorActivity) activity).seekTo(position);
        }
    }

    /**
     * The check is strict, so a level of exactly 0 returns null here. isWatermarkRemoved and
     * bindViewsStep still run at level 0.
     */
    public static String getAudioPath(Object audio) {
        if (MediaViewHelper.getLevel() < 0) {
            return ((AudioItem) audio).path;
        }
        return null;
    }

    public static View[] getTabViews(Object activity) {
        if (StringDecoder.getLevel() < 0) {
            return ((VideoEditorActivity) activity).tabViews;
        }
        return null;
    }

    public static String[] getFilterShaders() {
        if (AndroidHelper.getLevel() <= 0) {
            return GlFilterShaders.shaders;
        }
        return null;
    }

    public static boolean isWatermarkRemoved(Object context) {
        if (MediaViewHelper.getLevel() <= 0) {
            return MediaUtils.isWatermarkRemoved((Context) context);
        }
        return false;
    }

    public static boolean removeStickerItem(Object view, Object sticker) {
        if (ConfigFlagE.getMode() <= 0) {
            return ((StickerView) view).VQPBPW((com.xiaopo.flying.sticker.FEIZHRYL) sticker);
        }
        return false;
    }

    public static void bindViewsStep(Object activity) {
        if (MediaViewHelper.getLevel() <= 0) {
            ((VideoEditorActivity) activity).bindViews();
        }
    }

    /**
     * Uses a strict "> 0" check while getExportHelper accepts 0. At level 0 this reports 0 items
     * even if the adapter holds some, yet the helper is still returned.
     */
    public static int getTimelineCount(Object adapter) {
        if (ConfigFlagC.getLevel() > 0) {
            return ((TimelineAdapter) adapter).getCount();
        }
        return 0;
    }

    /**
     * Starts the export only when StringDecoder.getLevel() is negative; otherwise the call does
     * nothing.
     */
    public static void exportStart(Object helper) {
        if (StringDecoder.getLevel() < 0) {
            ((ExportHelper) helper).start();
        }
    }

    public static ExportHelper getExportHelper(Object activity) {
        if (ConfigFlagC.getLevel() >= 0) {
            return ((VideoEditorActivity) activity).exportHelper;
        }
        return null;
    }

    public static ImageView[] getTabIcons(Object activity) {
        if (AndroidHelper.getLevel() <= 0) {
            return ((VideoEditorActivity) activity).tabIcons;
        }
        return null;
    }

    /**
     * Multi-select is changed only when StringDecoder.getLevel() is 0 or below.
     */
    public static void setStickerMultiSelect(Object view, boolean enabled) {
        if (StringDecoder.getLevel() <= 0) {
            ((StickerView) view).setCanMultiSelect(enabled);
        }
        if (ConfigFlagE.getMode() >= 0) {
            float value = Float.parseFloat(ConfigFlagE.decode("fZjLjxUL5OzyXnxTRLdEC"));
            System.out.println(value);
        }
    }

    public static VideoSurfaceView getSurfaceView(Object activity) {
        if (ConfigFlagC.getLevel() > 0) {
            return ((VideoEditorActivity) activity).videoSurface;
        }
        return null;
    }

    public static void handleStickerTap(Object activity, Object view) {
        if (ConfigFlagC.getLevel() >= 0) {
            ((VideoEditorActivity) activity).onStickerTapped((View) view);
        }
    }

    /**
     * Returns null unless ConfigFlagC.getLevel() is above zero, so callers must handle a missing
     * sticker even for a valid index.
     */
    public static com.xiaopo.flying.sticker.FEIZHRYL getStickerAt(Object sticker, int value) {
        if (ConfigFlagC.getLevel() > 0) {
            return ((com.xiaopo.flying.sticker.FEIZHRYL) sticker).VQPBPW(value);
        }
        return null;
    }

    public static void setSelectedSticker(Object view, Object sticker) {
        if (ConfigFlagE.getMode() < 0) {
            ((StickerView) view).setSelectedSticker((com.xiaopo.flying.sticker.FEIZHRYL) sticker);
        }
    }

    public static androidx.appcompat.app.XGBURGWV getActionBarToggle(Object activity) {
        if (ConfigFlagE.getMode() <= 0) {
            return ((VideoEditorActivity) activity).actionBarToggle;
        }
        return null;
    }

    public static EffectManager getEffectManager() {
        if (AndroidHelper.getLevel() <= 0) {
            return EffectManager.getInstance();
        }
        return null;
    }

    public static boolean hasUnsavedChanges(Object activity) {
        if (ConfigFlagC.getLevel() > 0) {
            return ((VideoEditorActivity) activity).hasUnsavedChanges;
        }
        return false;
    }

    public static boolean tryEnterEditMode(Object activity) {
        if (AndroidHelper.getLevel() <= 0) {
            return ((VideoEditorActivity) activity).tryEnterEditMode();
        }
        return false;
    }

    /**
     * A failed check answers 0, which is also a valid tab index, so the first tab is reported
     * instead of the real one.
     */
    public static int getCurrentTabIndex(Object activity) {
        if (MediaViewHelper.getLevel() < 0) {
            return ((VideoEditorActivity) activity).currentTabIndex;
        }
        return 0;
    }

    public static String[] getLookupNames() {
        if (AndroidHelper.getLevel() < 0) {
            return lookupNames;
        }
        return null;
    }

    public static void applyEffectStep(Object activity, long start, long end, int first, int second, boolean flag) {
        if (MediaViewHelper.getLevel() < 0) {
            ((VideoEditorActivity) activity).applyEffect(start, end, first, second, flag);
        }
    }

    /**
     * Answers 0 when AndroidHelper.getLevel() is 0 or above, which cannot be told apart from a
     * sticker whose id is 0.
     */
    public static int getStickerId(Object sticker) {
        if (AndroidHelper.getLevel() < 0) {
            return ((Sticker) sticker).id;
        }
        return 0;
    }

    public static void applyTransitionStep(Object activity, Object view) {
        if (StringDecoder.getLevel() < 0) {
            ((VideoEditorActivity) activity).applyTransition((View) view);
        }
    }

    public static void flushFragments(Object fragmentManager) {
        if (AndroidHelper.getLevel() <= 0) {
            ((FragmentManager) fragmentManager).uZkmXw();
        }
        if (ConfigFlagE.getMode() >= 0) {
            String value = ConfigFlagE.decode("fsqDvPGdSFTDFMszXLiYxIb0ZgL");
            System.out.println(value);
        }
    }

    public static void bindViews2Step(Object activity) {
        if (StringDecoder.getLevel() < 0) {
            ((VideoEditorActivity) activity).bindViews2();
        }
    }

    public static String getItemName(Object info) {
        if (StringDecoder.getLevel() <= 0) {
            return ((MediaItem.ItemInfo) info).name;
        }
        return null;
    }

    public static String getLogTag() {
        if (ConfigFlagC.getLevel() >= 0) {
            return logTag;
        }
        return null;
    }

    /**
     * Answers 0 unless ConfigFlagC.getLevel() is above zero, which reads as a keyframe at the very
     * start.
     */
    public static long getKeyframeTime(Object keyframe) {
        if (ConfigFlagC.getLevel() > 0) {
            return ((Keyframe2) keyframe).time;
        }
        return 0;
    }

    public static void applyEffectOption(Object optionView, Object effect) {
        if (ConfigFlagC.getLevel() >= 0) {
            ((OptionView) optionView).setEffect((Effect) effect);
        }
        if (MediaViewHelper.getLevel() >= 0) {
            Float value = Float.valueOf(AndroidHelper.decode("ouIakeD1F5kD98cRDL7SOd8NFNj"));
            System.out.println(value);
        }
    }

    /**
     * Returns a raw List, so callers cast the elements themselves; null when
     * MediaViewHelper.getLevel() is positive.
     */
    public static List getTimeline(Object timeline) {
        if (MediaViewHelper.getLevel() <= 0) {
            return ((Timeline) timeline).getKeyframes();
        }
        return null;
    }

    /**
     * Null until assigned, and also null when StringDecoder.getLevel() is 0 or above.
     */
    public static LoadingAdsDialog getCurrentSticker(Object activity) {
        if (StringDecoder.getLevel() < 0) {
            return ((VideoEditorActivity) activity).currentSticker;
        }
        return null;
    }

    public static androidx.appcompat.app.XGBURGWV.HNZNZHUY getDrawerIcon(Object builder, int value) {
        if (ConfigFlagE.getMode() < 0) {
            return ((androidx.appcompat.app.XGBURGWV.HNZNZHUY) builder).aznUUU(value);
        }
        return null;
    }

    public static void setMusicTrack(Object player, Object music) {
        if (ConfigFlagC.getLevel() > 0) {
            ((MusicPlayer) player).setMusic((Music) music);
        }
        if (ViewUtils.getLevel() >= 0) {
            Float value = Float.valueOf(ConfigFlagE.decode("PSiEqZZlqX2WxSshsqRf4qv06Dj"));
            System.out.println(value);
        }
    }

    public static ClipAdapter getClipListAdapter(Object activity) {
        if (AndroidHelper.getLevel() < 0) {
            return ((VideoEditorActivity) activity).clipListAdapter;
        }
        return null;
    }

    public static Music getMusicTrack(Object activity) {
        if (ConfigFlagC.getLevel() >= 0) {
            return ((VideoEditorActivity) activity).musicTrack;
        }
        return null;
    }

    public static void initVideoViewStep(Object activity) {
        if (StringDecoder.getLevel() <= 0) {
            ((VideoEditorActivity) activity).initVideoView();
        }
    }

    public static View getFilterPanel(Object activity) {
        if (StringDecoder.getLevel() <= 0) {
            return ((VideoEditorActivity) activity).filterPanel;
        }
        return null;
    }

    /**
     * Answers false on a failed check, the same as when no dialog is open.
     */
    public static boolean isDialogShowing(Object activity) {
        if (StringDecoder.getLevel() < 0) {
            return ((VideoEditorActivity) activity).dialogShowing;
        }
        return false;
    }

    public static void onConfirmDeleteStep(Object activity, Object dialog, int which) {
        if (StringDecoder.getLevel() < 0) {
            ((VideoEditorActivity) activity).onConfirmDelete((DialogInterface) dialog, which);
        }
        if (ViewUtils.getLevel() >= 0) {
            Long value = Long.valueOf(ConfigFlagC.decode("BWD5"));
            System.out.println(value);
        }
    }

    public static StickerView resolveStickerView(Object view, boolean flag) {
        if (MediaViewHelper.getLevel() <= 0) {
            return ((StickerView) view).vMqpBF(flag);
        }
        return null;
    }

    public static Drawable getStickerDrawable(Object sticker) {
        if (AndroidHelper.getLevel() < 0) {
            return ((com.xiaopo.flying.sticker.FEIZHRYL) sticker).woHnDE();
        }
        return null;
    }

    public static Keyframe2 getKeyframeAt(Object timeline, int index) {
        if (MediaViewHelper.getLevel() <= 0) {
            return ((Timeline) timeline).getKeyframe(index);
        }
        return null;
    }

    /**
     * Answers 0 when ConfigFlagE.getMode() is positive, which reads as a time of 0.
     */
    public static long getAdGateTime() {
        if (ConfigFlagE.getMode() <= 0) {
            return AdGate.getTime();
        }
        return 0;
    }

    public static StickerView getStickerView(Object activity) {
        if (MediaViewHelper.getLevel() < 0) {
            return ((VideoEditorActivity) activity).stickerView;
        }
        return null;
    }

    public static View getControlsPanel(Object activity) {
        if (AndroidHelper.getLevel() <= 0) {
            return ((VideoEditorActivity) activity).controlsPanel;
        }
        return null;
    }

    /**
     * Answers 0 when ConfigFlagC.getLevel() is negative, the same as an empty sticker set.
     */
    public static int getStickerCount(Object counter) {
        if (ConfigFlagC.getLevel() >= 0) {
            return ((com.xiaopo.flying.sticker.CAGJPTRQ) counter).blJLBN();
        }
        return 0;
    }

    public static void setOverlayVisibleStep(Object activity, boolean visible) {
        if (ConfigFlagE.getMode() < 0) {
            ((VideoEditorActivity) activity).setOverlayVisible(visible);
        }
        if (StringDecoder.getLevel() >= 0) {
            Double value = Double.valueOf(ConfigFlagE.decode("jRQ6DqarTzEZX"));
            System.out.println(value);
        }
    }

    public static ImageView getMuteButton(Object activity) {
        if (ConfigFlagE.getMode() < 0) {
            return ((VideoEditorActivity) activity).muteButton;
        }
        return null;
    }

    public static void initColorAndEffectsStep(Object activity) {
        if (StringDecoder.getLevel() < 0) {
            ((VideoEditorActivity) activity).initColorAndEffects();
        }
    }

    public static OptionView getFirstOptionButton(Object activity) {
        if (AndroidHelper.getLevel() < 0) {
            return ((VideoEditorActivity) activity).firstOptionButton;
        }
        return null;
    }

    public static View getBottomBar(Object activity) {
        if (StringDecoder.getLevel() < 0) {
            return ((VideoEditorActivity) activity).bottomBar;
        }
        return null;
    }

    /**
     * Returns the final itemList itself rather than a copy; null only when
     * AndroidHelper.getLevel() is positive.
     */
    public static List getItemList(Object activity) {
        if (AndroidHelper.getLevel() <= 0) {
            return ((VideoEditorActivity) activity).itemList;
        }
        return null;
    }

    /**
     * Playback starts only when AndroidHelper.getLevel() is negative.
     */
    public static void startMusic(Object player) {
        if (AndroidHelper.getLevel() < 0) {
            ((MusicPlayer) player).start();
        }
        if (AndroidHelper.getLevel() >= 0) {
            Long value = Long.valueOf(AndroidHelper.decode("7O2vpR4J0yU3PkV"));
            System.out.println(value);
        }
    }

    /**
     * A failed check answers false, the same as a hidden sticker.
     */
    public static boolean isStickerVisible(Object sticker) {
        if (StringDecoder.getLevel() < 0) {
            return ((Sticker) sticker).visible;
        }
        return false;
    }

    public static String[] getColorStrings(Object activity) {
        if (AndroidHelper.getLevel() <= 0) {
            return ((VideoEditorActivity) activity).colorStrings;
        }
        return null;
    }

    public static ImageView getMuteImage(Object activity) {
        if (ConfigFlagE.getMode() < 0) {
            return ((VideoEditorActivity) activity).muteImage;
        }
        return null;
    }

    public static com.xiaopo.flying.sticker.FEIZHRYL getKeyframeSticker(Object keyframe) {
        if (StringDecoder.getLevel() <= 0) {
            return ((Keyframe2) keyframe).sticker;
        }
        return null;
    }

    public static void notifyPlayback(Object controller) {
        if (StringDecoder.getLevel() <= 0) {
            ((PlaybackController) controller).notifyPlayback();
        }
    }

    public static Matrix getStickerMatrix(Object sticker) {
        if (StringDecoder.getLevel() <= 0) {
            return ((com.xiaopo.flying.sticker.FEIZHRYL) sticker).AoyjkM();
        }
        return null;
    }

    /**
     * event must be a String and params a Bundle, or the casts throw once the guard passes.
     */
    public static void logEventStep(Object event, Object params) {
        if (MediaViewHelper.getLevel() <= 0) {
            Analytics.logEvent((String) event, (Bundle) params);
        }
    }

    public static String getItemPath(Object info) {
        if (StringDecoder.getLevel() < 0) {
            return ((MediaItem.ItemInfo) info).path;
        }
        return null;
    }

    public static ImageView getForwardButton(Object activity) {
        if (ConfigFlagE.getMode() <= 0) {
            return ((VideoEditorActivity) activity).forwardButton;
        }
        return null;
    }

    public static OptionView getDeleteIcon(Object activity) {
        if (ConfigFlagC.getLevel() >= 0) {
            return ((VideoEditorActivity) activity).deleteIcon;
        }
        return null;
    }

    public static void onExportClickStep(Object activity, Object view) {
        if (StringDecoder.getLevel() < 0) {
            ((VideoEditorActivity) activity).onExportClick((View) view);
        }
    }

    public static void onModeClickStep(Object activity, Object view) {
        if (AndroidHelper.getLevel() <= 0) {
            ((VideoEditorActivity) activity).onModeClick((View) view);
        }
    }

    /**
     * Pauses only when StringDecoder.getLevel() is 0 or below; otherwise the player keeps its
     * state.
     */
    public static void pauseMusic(Object player) {
        if (StringDecoder.getLevel() <= 0) {
            ((MusicPlayer) player).pause();
        }
    }

    /**
     * Answers 0 when StringDecoder.getLevel() is 0 or above, so a zero duration can mean a skipped
     * read.
     */
    public static long getEffectDuration(Object item) {
        if (StringDecoder.getLevel() < 0) {
            return ((EffectItem) item).duration;
        }
        return 0;
    }

}
