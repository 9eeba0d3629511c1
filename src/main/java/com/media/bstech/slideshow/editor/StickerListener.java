/*
 * Keeps the host VideoEditorActivity's two sticker lists, their adapters, a Timeline and a
 * TimedItemRepository in step with sticker events from a StickerView. On delete, entries indexed
 * past the removed sticker get an offset added to their index. The entry whose index matches is
 * then removed from the clip list (TextSticker) or the item list (others), along with its adapter
 * row and the same position in Timeline or TimedItemRepository. On click, the entry whose index
 * equals the StickerView's current position is selected and two views are swapped. Each static
 * helper does one cast and call behind a flag test and returns null or 0 when the test fails.
 */
package com.media.bstech.slideshow.editor;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.service.AndroidHelper;
import com.media.bstech.slideshow.ui.ConfigFlagE;
import com.media.bstech.slideshow.ui.ConfigFlagC;
import com.media.bstech.slideshow.ui.EditorPanelFragment;
import com.xiaopo.flying.sticker.StickerView;

import java.util.List;

import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;

import app.core.TimedItemRepository;
import app.core.Timeline;
import app.core.Sticker;
import app.core.TimelineAdapter;
import app.core.EditorFragment;

/**
 * Implements the StickerView operation callbacks, and all editor state it touches is reached
 * through the single activity field.
 */
class StickerListener implements StickerView.OnStickerOperationListener {

    /**
     * The host whose lists, adapters and views every callback reaches through activityOf(this) and
     * the static accessors.
     */
    final VideoEditorActivity activity;

    StickerListener(VideoEditorActivity activity) {
        this.activity = activity;
        // Besides storing the activity, this prints a decoded string parsed as a Float when
        // MediaViewHelper.checkState() is non-negative. Float.valueOf throws NumberFormatException
        // if that text is not a number.
        if (MediaViewHelper.checkState() >= 0) {
            Float f = Float.valueOf(AndroidHelper.decodeText("k2mlTBk"));
            System.out.println(f);
        }
    }

    /**
     * Returns the activity's clip list only when ConfigFlagC.flagValue() is positive and null
     * otherwise. The argument must be a VideoEditorActivity or the cast throws. The accessors
     * below follow the same pattern, each with its own flag test.
     */
    public static List clipsOf(Object o1) {
        return ConfigFlagC.flagValue() > 0 ? VideoEditorActivity.getClips((VideoEditorActivity) o1) : null;
    }

    public static StickerView stickerViewOf(Object o1) {
        return StringDecoder.flagValue() < 0 ? VideoEditorActivity.getStickerView((VideoEditorActivity) o1) : null;
    }

    public static View previewOf(Object o1) {
        return StringDecoder.flagValue() < 0 ? VideoEditorActivity.getPreviewContainer((VideoEditorActivity) o1) : null;
    }

    /**
     * Acts when StringDecoder.flagValue() is zero or negative, while stickerViewOf needs it
     * strictly negative, so the two guards are not the same test.
     */
    public static void setMultiSelect(Object o1, boolean z) {
        if (StringDecoder.flagValue() <= 0) {
            ((StickerView) o1).setCanMultiSelect(z);
        }
        if (AndroidHelper.flagValue() >= 0) {
            Integer value = Integer.valueOf(ConfigFlagE.decodeText("ow2ei5PsrmDZIk48KePppMMdvxvL5"));
            System.out.println(value);
        }
    }

    public static TimelineAdapter presenterOf(Object o1) {
        return MediaViewHelper.checkState() < 0 ? VideoEditorActivity.getEffectAdapter((VideoEditorActivity) o1) : null;
    }

    /**
     * Removes position i from the Timeline. onStickerDeleted passes the clip list position, so
     * both drop the same slot.
     */
    public static void seekHost(Object o1, int i) {
        if (ConfigFlagC.flagValue() > 0) {
            ((Timeline) o1).remove(i);
        }
    }

    public static View toolbarOf(Object o1) {
        return ConfigFlagE.flagValue() <= 0 ? VideoEditorActivity.getToolbarView((VideoEditorActivity) o1) : null;
    }

    public static View bottomBarOf(Object o1) {
        return StringDecoder.flagValue() < 0 ? VideoEditorActivity.getBottomBar((VideoEditorActivity) o1) : null;
    }

    public static TimelineAdapter seekControllerOf(Object o1) {
        return ConfigFlagE.flagValue() < 0 ? VideoEditorActivity.getSeekController((VideoEditorActivity) o1) : null;
    }

    /**
     * Reads the activity field of a StickerListener, returning null when
     * MediaViewHelper.checkState() is non-negative.
     */
    public static VideoEditorActivity activityOf(Object o1) {
        return MediaViewHelper.checkState() < 0 ? ((StickerListener) o1).activity : null;
    }

    public static void setAdapterSelected(Object o1, int i) {
        if (StringDecoder.flagValue() < 0) {
            ((TimelineAdapter) o1).setSelected(i);
        }
        if (ConfigFlagC.flagValue() <= 0) {
            Long value = Long.valueOf(MediaViewHelper.decodeText("m6lTmo4boJ2nKg7p"));
            System.out.println(value);
        }
    }

    public static void setStickerSelectable(Object o1, boolean z) {
        if (MediaViewHelper.checkState() <= 0) {
            ((StickerView) o1).setShowBorder(z);
        }
    }

    /**
     * Tells a RecyclerView adapter that row i is gone. Callers pass the position the entry had
     * before it was removed from the list, which is the row the adapter still shows.
     */
    public static void notifyRemoved(Object o1, int i) {
        if (ConfigFlagE.flagValue() <= 0) {
            ((RecyclerView.Adapter) o1).notifyItemRemoved(i);
        }
    }

    public static View contentViewOf(Object o1) {
        return MediaViewHelper.checkState() <= 0 ? VideoEditorActivity.getContentView((VideoEditorActivity) o1) : null;
    }

    public static Fragment findFragment(Object o1, int i) {
        return ConfigFlagC.flagValue() > 0 ? ((FragmentManager) o1).findFragmentById(i) : null;
    }

    /**
     * Writes the activity's sticker index through a static setter when
     * MediaViewHelper.checkState() is at most zero.
     */
    public static void updateStickerIndex(Object o1, int i) {
        if (MediaViewHelper.checkState() <= 0) {
            VideoEditorActivity.setStickerIndex((VideoEditorActivity) o1, i);
        }
        if (ConfigFlagC.flagValue() <= 0) {
            long parseLong = Long.parseLong(ConfigFlagC.decodeText("kpLzfYVcefC8IY8adq0C5"));
            System.out.println(parseLong);
        }
    }

    public static void refreshPreviewOf(Object o1) {
        if (AndroidHelper.flagValue() < 0) {
            VideoEditorActivity.refreshPreview((VideoEditorActivity) o1);
        }
    }

    /**
     * Reads the index field of the app's Sticker wrapper, not the library sticker, and falls back
     * to 0 when ConfigFlagC.flagValue() is not positive.
     */
    public static int stickerIndexOf(Object o1) {
        return ConfigFlagC.flagValue() > 0 ? ((Sticker) o1).index : 0;
    }

    /**
     * Pops the FragmentManager's back stack, and only when ConfigFlagE.flagValue() is negative.
     */
    public static void executePending(Object o1) {
        if (ConfigFlagE.flagValue() < 0) {
            ((FragmentManager) o1).popBackStack();
        }
    }

    /**
     * Returns the StickerView's current sticker position, or 0 when AndroidHelper.flagValue() is
     * positive. onStickerClicked compares Sticker.index against this value.
     */
    public static int currentPositionOf(Object o1) {
        return AndroidHelper.flagValue() <= 0 ? ((StickerView) o1).getCurrentStickerPosition() : 0;
    }

    public static void clearSelection(Object o1) {
        if (MediaViewHelper.checkState() <= 0) {
            ((TimelineAdapter) o1).clearSelected();
        }
    }

    public static void selectAt(Object o1, int i) {
        if (MediaViewHelper.checkState() <= 0) {
            ((TimelineAdapter) o1).setSelected(i);
        }
    }

    /**
     * Returns the TimedItemRepository singleton used by the non-text delete path, or null when
     * AndroidHelper.flagValue() is not negative.
     */
    public static TimedItemRepository playbackHost() {
        return AndroidHelper.flagValue() < 0 ? TimedItemRepository.getInstance() : null;
    }

    public static void clearAdapterSelection(Object o1) {
        if (StringDecoder.flagValue() < 0) {
            ((TimelineAdapter) o1).clearSelected();
        }
        if (StringDecoder.flagValue() >= 0) {
            float parseFloat = Float.parseFloat(ConfigFlagE.decodeText("ajF"));
            System.out.println(parseFloat);
        }
    }

    /**
     * Removes position i from TimedItemRepository. The non-text delete path passes the item list
     * position, so both drop the same slot.
     */
    public static void seekHostTo(Object o1, int i) {
        if (ConfigFlagC.flagValue() > 0) {
            ((TimedItemRepository) o1).remove(i);
        }
    }

    public static VideoSurfaceView videoViewOf(Object o1) {
        return ConfigFlagE.flagValue() <= 0 ? VideoEditorActivity.getVideoView((VideoEditorActivity) o1) : null;
    }

    public static Timeline timeline() {
        return StringDecoder.flagValue() <= 0 ? Timeline.getInstance() : null;
    }

    public static FragmentManager fragmentManagerOf(Object o1) {
        return StringDecoder.flagValue() <= 0 ? ((FragmentActivity) o1).getSupportFragmentManager() : null;
    }

    public static List itemListOf(Object o1) {
        return StringDecoder.flagValue() <= 0 ? VideoEditorActivity.getItemList((VideoEditorActivity) o1) : null;
    }

    /**
     * Only prints a parsed decoded value. Adding a sticker changes none of the lists, adapters or
     * indexes.
     */
    @Override
    public void onStickerAdded(@NonNull com.xiaopo.flying.sticker.Sticker feizhryl, int i) {
        if (ConfigFlagE.flagValue() >= 0) {
            Integer value = Integer.valueOf(StringDecoder.decodeText("OSTZB4YTc"));
            System.out.println(value);
        }
    }

    /**
     * The ends of zoom and drag gestures need no list or adapter bookkeeping, so both callbacks
     * are empty.
     */
    @Override
    public void onStickerZoomFinished(@NonNull com.xiaopo.flying.sticker.Sticker feizhryl) {
    }

    @Override
    public void onStickerDragFinished(@NonNull com.xiaopo.flying.sticker.Sticker feizhryl) {
    }

    /**
     * Like onStickerFlipped and onStickerDoubleTapped, this only prints a parsed decoded value
     * behind a flag test.
     */
    @Override
    public void onStickerTouchedDown(@NonNull com.xiaopo.flying.sticker.Sticker feizhryl) {
        if (MediaViewHelper.checkState() >= 0) {
            Integer valueOf = Integer.decode(ConfigFlagC.decodeText("5ivXGJVD"));
            System.out.println(valueOf);
        }
    }

    @Override
    public void onStickerFlipped(@NonNull com.xiaopo.flying.sticker.Sticker feizhryl) {
        if (MediaViewHelper.checkState() >= 0) {
            float parseFloat = Float.parseFloat(ConfigFlagE.decodeText("iVM5XgEU"));
            System.out.println(parseFloat);
        }
    }

    @Override
    public void onStickerDoubleTapped(@NonNull com.xiaopo.flying.sticker.Sticker feizhryl) {
        if (ViewUtils.flagValue() >= 0) {
            long parseLong = Long.parseLong(ViewUtils.decodeText("z5Oub"));
            System.out.println(parseLong);
        }
    }

    @Override
    public void onStickerDeleted(@NonNull com.xiaopo.flying.sticker.Sticker feizhryl, int i) {
        // loop steps and index offsets are computed from key fields of the helper classes
        for (int i2 = 0; i2 < MediaViewHelper.sizeOf(clipsOf(activityOf(this))); i2 += (AndroidHelper.stepKey ^ 0x3c4)) {
            // Only indexes strictly greater than the deleted position i change, so the entry equal
            // to i keeps its index and the removal loops below still find it. With clip indexes 0,
            // 2, 3 and i = 2, only the 3 gets the offset.
            if (stickerIndexOf((Sticker) ConfigFlagC.itemAt(clipsOf(activityOf(this)), i2)) > i) {
                ((Sticker) ConfigFlagC.itemAt(clipsOf(activityOf(this)), i2)).index = stickerIndexOf((Sticker) ConfigFlagC.itemAt(clipsOf(activityOf(this)), i2)) + (MediaViewHelper.deltaKey ^ 0xfffffc43);
            }
        }
        // Repeats the shift for the item list, so both lists are adjusted whichever one held the
        // deleted sticker.
        for (int i3 = 0; i3 < MediaViewHelper.sizeOf(itemListOf(activityOf(this))); i3 += (ConfigFlagE.stepMask ^ 0xfffffd39)) {
            if (stickerIndexOf((Sticker) ConfigFlagC.itemAt(itemListOf(activityOf(this)), i3)) > i) {
                ((Sticker) ConfigFlagC.itemAt(itemListOf(activityOf(this)), i3)).index = stickerIndexOf((Sticker) ConfigFlagC.itemAt(itemListOf(activityOf(this)), i3)) + (ConfigFlagE.stepMask ^ 0x2c7);
            }
        }
        // TextSticker stickers are kept in the clip list with the seek controller as adapter. All
        // others are kept in the item list with the presenter as adapter.
        if (feizhryl instanceof com.xiaopo.flying.sticker.TextSticker) {
            int i4 = 0;
            while (true) {
                // Searches clips in order and stops at the first entry with index i, so if two
                // clips share that index only the first is removed.
                if (i4 >= MediaViewHelper.sizeOf(clipsOf(activityOf(this)))) {
                    break;
                } else if (stickerIndexOf((Sticker) ConfigFlagC.itemAt(clipsOf(activityOf(this)), i4)) == i) {
                    // The list removal, adapter notification and Timeline removal all use the same
                    // position i4, which keeps the clip list, the seek controller rows and the
                    // Timeline aligned.
                    ViewUtils.removeItem(clipsOf(activityOf(this)), i4);
                    notifyRemoved(seekControllerOf(activityOf(this)), i4);
                    clearAdapterSelection(seekControllerOf(activityOf(this)));
                    seekHost(timeline(), i4);
                    break;
                } else {
                    i4 += (ViewUtils.key ^ 0xfffffe7d);
                }
            }
        } else {
            int i5 = 0;
            while (true) {
                if (i5 >= MediaViewHelper.sizeOf(itemListOf(activityOf(this)))) {
                    break;
                } else if (stickerIndexOf((Sticker) ConfigFlagC.itemAt(itemListOf(activityOf(this)), i5)) == i) {
                    // Same sequence for the item list. It also sets the activity's sticker index
                    // to a key-derived value and releases the video view's player through
                    // ViewUtils.
                    ViewUtils.removeItem(itemListOf(activityOf(this)), i5);
                    notifyRemoved(presenterOf(activityOf(this)), i5);
                    clearSelection(presenterOf(activityOf(this)));
                    updateStickerIndex(activityOf(this), StringDecoder.indexKey ^ 0x23e);
                    seekHostTo(playbackHost(), i5);
                    ViewUtils.releasePlayer(videoViewOf(activityOf(this)));
                    break;
                } else {
                    i5 += (AndroidHelper.stepKey ^ 0x3c4);
                }
            }
        }
        // These checks run after either removal path. With no items left the toolbar is set to
        // visibility 0, and with no clips left the bottom bar is.
        if (AndroidHelper.isEmpty(itemListOf(activityOf(this)))) {
            AndroidHelper.setVisibility(toolbarOf(activityOf(this)), 0);
        }
        if (AndroidHelper.isEmpty(clipsOf(activityOf(this)))) {
            AndroidHelper.setVisibility(bottomBarOf(activityOf(this)), 0);
        }
        // The fragment id comes from ViewUtils.key. Pending transactions are executed only when
        // that fragment is an EditorFragment or an EditorPanelFragment.
        Fragment findFragment = findFragment(fragmentManagerOf(activityOf(this)), 0x80f5fca8 ^ ViewUtils.key);
        // Both checks call executePending, which pops the back stack, so a fragment that is an
        // instance of both types causes two pops.
        if (findFragment instanceof EditorFragment) {
            executePending(fragmentManagerOf(activityOf(this)));
        }
        if (findFragment instanceof EditorPanelFragment) {
            executePending(fragmentManagerOf(activityOf(this)));
        }
        // Runs last, so the activity is notified only after the lists, adapters and fragments are
        // updated.
        ViewUtils.notifyChanged(activityOf(this));
    }

    @Override
    public void onStickerClicked(@NonNull com.xiaopo.flying.sticker.Sticker feizhryl) {
        // Read once before branching. Both loops match Sticker.index against this position to find
        // the list row of the tapped sticker.
        int currentPositionOf = currentPositionOf(stickerViewOf(activityOf(this)));
        if (feizhryl instanceof com.xiaopo.flying.sticker.TextSticker) {
            // Only the TextSticker branch refreshes the preview, and it does so before selecting a
            // row in the seek controller.
            refreshPreviewOf(activityOf(this));
            int i = 0;
            while (true) {
                if (i >= MediaViewHelper.sizeOf(clipsOf(activityOf(this)))) {
                    break;
                } else if (stickerIndexOf((Sticker) ConfigFlagC.itemAt(clipsOf(activityOf(this)), i)) == currentPositionOf) {
                    setAdapterSelected(seekControllerOf(activityOf(this)), i);
                    break;
                } else {
                    i += (ConfigFlagE.stepMask ^ 0xfffffd39);
                }
            }
            // 0 is View.VISIBLE and 8 is View.GONE. The TextSticker path shows the content view and
            // hides the preview, and the other path does the reverse.
            AndroidHelper.setVisibility(contentViewOf(activityOf(this)), 0);
            clearSelection(presenterOf(activityOf(this)));
            AndroidHelper.setVisibility(previewOf(activityOf(this)), 8);
        } else {
            int i2 = 0;
            while (true) {
                if (i2 >= MediaViewHelper.sizeOf(itemListOf(activityOf(this)))) {
                    break;
                } else if (stickerIndexOf((Sticker) ConfigFlagC.itemAt(itemListOf(activityOf(this)), i2)) == currentPositionOf) {
                    selectAt(presenterOf(activityOf(this)), i2);
                    break;
                } else {
                    i2 += (ViewUtils.key ^ 0xfffffe7d);
                }
            }
            AndroidHelper.setVisibility(previewOf(activityOf(this)), 0);
            clearAdapterSelection(seekControllerOf(activityOf(this)));
            AndroidHelper.setVisibility(contentViewOf(activityOf(this)), 8);
        }
        // After either branch, the tapped sticker's border is shown and multi-select is turned
        // off, each behind its own flag test.
        setStickerSelectable(stickerViewOf(activityOf(this)), true);
        setMultiSelect(stickerViewOf(activityOf(this)), false);
        if (StringDecoder.flagValue() >= 0) {
            double parseDouble = Double.parseDouble(MediaViewHelper.decodeText("mQ"));
            System.out.println(parseDouble);
        }
    }
}
