/*
 * Carries out the text sticker panel's callbacks on the selected sticker of the activity's
 * StickerView. That covers timing an existing keyframe, committing a sticker and restyling it. A
 * clip entry and the Timeline keyframe at the same position are treated as one pair: a clip is
 * found by matching its Sticker.index to the selected sticker's position, and the keyframe at that
 * clip's list position is updated. The constructor's sticker, typeface, index and opacity are used
 * only by onSelectionChanged. Each step goes through a static accessor that acts only when its
 * helper's state check passes.
 */
package com.media.bstech.slideshow.editor;

import android.graphics.Typeface;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.service.AndroidHelper;
import com.media.bstech.slideshow.ui.ConfigFlagE;
import com.media.bstech.slideshow.ui.ConfigFlagC;
import com.media.bstech.slideshow.ui.TextStickerPanel;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.StickerView;

import java.util.List;

import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;

import app.core.Keyframe2;
import app.core.Timeline;
import app.core.Sticker;
import app.core.TimelineAdapter;

// Every static accessor below is guarded by a runtime state check of a helper class.
class StickerEditListener implements TextStickerPanel.StickerEditCallback {
    /**
     * Owning activity; every view, clip list and adapter lookup goes through it.
     */
    final VideoEditorActivity activity;
    final TextSticker sticker;
    final Typeface typeface;
    final int index;
    final int opacity;

    /**
     * Stores the values that onSelectionChanged later reapplies to the captured sticker.
     */
    StickerEditListener(VideoEditorActivity activity, TextSticker sticker, Typeface typeface, int index, int opacity) {
        this.activity = activity;
        this.sticker = sticker;
        this.typeface = typeface;
        this.index = index;
        this.opacity = opacity;
        // When this check passes, a decoded value is parsed and printed; no field depends on it.
        if (StringDecoder.state() >= 0) {
            double parseDouble = Double.parseDouble(StringDecoder.decode("6joblqu5WqPrJU"));
            System.out.println(parseDouble);
        }
    }

    /**
     * Finds every clip whose Sticker.index equals the selected sticker's position and sets startMs
     * and endMs on the Timeline keyframe at that clip's position. There is no break, so every
     * match is updated.
     */
    @Override
    public void updateKeyframe(long startUs, long durationUs, boolean selected) {
        if (selected) {
            int selectedPosition = getSelectedPosition(getStickerView(getActivity(this)));
            // the loop step is stored as a masked constant
            for (int i = 0; i < MediaViewHelper.size(getClips(getActivity(this))); i = (AndroidHelper.stepMask ^ 0x3c4) + i) {
                // Match is by stored index, not by list position; the clip at list position i
                // pairs with the Timeline keyframe i.
                if (getKeyframeIndex((Sticker) ConfigFlagC.get(getClips(getActivity(this)), i)) == selectedPosition) {
                    Keyframe2 keyframe = getKeyframe(getTimeline(), i);
                    keyframe.startMs = startUs;
                    keyframe.endMs = durationUs;
                }
            }
        }
    }

    /**
     * Commits the selected sticker. When selected is true it rewrites the first matching clip and
     * keyframe; otherwise it appends a new clip and keyframe. It then resets the views and seeks
     * to startUs.
     */
    @Override
    public void addSticker(long startUs, long durationUs, boolean selected) {
        // The casts below assume a TextSticker is selected. With no selection, or another sticker
        // type, the calls on current fail.
        com.xiaopo.flying.sticker.Sticker current = getSelectedSticker(getStickerView(getActivity(this)));

        // setAlpha(0) is applied to the selected sticker before it is stored in a keyframe.
        applyPart(current, 0);
        if (selected) {
            int selectedPosition = getSelectedPosition(getStickerView(getActivity(this)));
            for (int i = 0; i < MediaViewHelper.size(getClips(getActivity(this))); i = (AndroidHelper.stepMask ^ 0x3c4) + i) {
                // The first match only; break stops further clips from being rewritten, unlike
                // updateKeyframe.
                if (getKeyframeIndex((Sticker) ConfigFlagC.get(getClips(getActivity(this)), i)) == selectedPosition) {
                    ((Sticker) ConfigFlagC.get(getClips(getActivity(this)), i)).text = getStickerKey((TextSticker) current);
                    // Only the changed row is refreshed, since the list size is unchanged.
                    refreshItem(getTimelineAdapter(getActivity(this)), i);
                    Keyframe2 keyframe = getKeyframe(getTimeline(), i);
                    keyframe.sprite = current;
                    keyframe.startMs = startUs;
                    keyframe.endMs = durationUs;
                    break;
                }
            }
        } else {
            // The new clip records the selected position, which later lookups match against
            // Sticker.index.
            ConfigFlagE.add(getClips(getActivity(this)), new Sticker(getSelectedPosition(getStickerView(getActivity(this))), getStickerKey((TextSticker) current)));
            // A full refresh is used because a row was appended.
            refreshList(getTimelineAdapter(getActivity(this)));
            // Appended at the end of the Timeline, so it lines up with the clip just added at the
            // end of the list.
            addKeyframe(getTimeline(), new Keyframe2(current, startUs, durationUs, 1));
        }
        // the visibility value is stored as a masked constant
        AndroidHelper.setVisibility(getBottomBar(getActivity(this)), ViewUtils.visibilityMask ^ 0xfffffe74);
        setStickerVisible(getStickerView(getActivity(this)), false);
        AndroidHelper.invalidate(getStickerView(getActivity(this)));
        // The activity gets the raw start value, while the seek bar gets it divided by 1000; for
        // example 2,500,000 becomes progress 2500.
        applyProgress(getActivity(this), (int) startUs);
        ConfigFlagC.setProgress(getSeekBar(getActivity(this)), (int) (startUs / 1000));
        seekTo(getActivity(this), startUs);
        setMultiSelect(getStickerView(getActivity(this)), true);
        setEditing(getActivity(this), true);
    }

    /**
     * The typeface and opacity parameters hide the fields of the same names; this method uses only
     * the arguments.
     */
    @Override
    public void applyStyle(Typeface typeface, int opacity) {
        // Assumes the selected sticker is a TextSticker. The style changes are applied first and
        // copySticker runs after them, then the view is redrawn.
        TextSticker sticker = (TextSticker) getSelectedSticker(getStickerView(getActivity(this)));
        applyTypeface(sticker, typeface);

        // The opacity argument goes to setFontIndex through setStickerIndex, not to the text
        // colour.
        setStickerIndex(sticker, opacity);
        copySticker(sticker);

        AndroidHelper.invalidate(getStickerView(getActivity(this)));
    }

    /**
     * The value reaches the sticker through setTextColor, then resizeText runs and the view is
     * redrawn.
     */
    @Override
    public void onOpacityChanged(int opacity) {
        TextSticker sticker = (TextSticker) getSelectedSticker(getStickerView(getActivity(this)));
        setStickerAlpha(sticker, opacity);
        copySticker(sticker);
        AndroidHelper.invalidate(getStickerView(getActivity(this)));
        if (MediaViewHelper.state() >= 0) {
            Float f = Float.valueOf(AndroidHelper.decode("ohScNPe"));
            System.out.println(f);
        }
    }

    /**
     * Restyles the sticker captured at construction, not the view's current selection, with the
     * stored typeface, index and opacity.
     */
    @Override
    public void onSelectionChanged(boolean multiSelect) {
        setMultiSelect(getStickerView(getActivity(this)), true);
        applyTypeface(getSticker(this), getTypeface(this));
        setStickerIndex(getSticker(this), getIndex(this));
        // The stored opacity is applied through setTextColor, as in onOpacityChanged.
        setStickerAlpha(getSticker(this), getOpacity(this));
        copySticker(getSticker(this));
        AndroidHelper.invalidate(getStickerView(getActivity(this)));
        // When multiSelect is true the view's current sticker is removed through
        // removeCurrentSticker; otherwise only its border is hidden.
        if (multiSelect) {
            isMultiSelect(getStickerView(getActivity(this)));
        } else {
            setStickerVisible(getStickerView(getActivity(this)), false);
        }
        setEditing(getActivity(this), true);
    }

    public static TextSticker getSticker(Object object) {
        return ConfigFlagE.state() <= 0 ? ((StickerEditListener) object).sticker : null;
    }

    /**
     * Returns whatever setTypeface returns, or null when the check fails.
     */
    public static TextSticker applyTypeface(Object object, Object object2) {
        return ConfigFlagE.state() < 0 ? ((TextSticker) object).setTypeface((Typeface) object2) : null;
    }

    public static List getClips(Object object) {
        return StringDecoder.state() < 0 ? VideoEditorActivity.getClips((VideoEditorActivity) object) : null;
    }

    /**
     * Returns removeCurrentSticker's result, or false when the check fails.
     */
    public static boolean isMultiSelect(Object object) {
        return MediaViewHelper.state() <= 0 ? ((StickerView) object).removeCurrentSticker() : false;
    }

    public static int getIndex(Object object) {
        return StringDecoder.state() < 0 ? ((StickerEditListener) object).index : 0;
    }

    /**
     * Despite its name, this calls setTextColor with the value.
     */
    public static TextSticker setStickerAlpha(Object object, int value) {
        return StringDecoder.state() < 0 ? ((TextSticker) object).setTextColor(value) : null;
    }

    public static int getKeyframeIndex(Object object) {
        return AndroidHelper.state() < 0 ? ((Sticker) object).index : 0;
    }

    /**
     * Returns null with no selection or a failed check; callers cast the result without a null
     * check.
     */
    public static com.xiaopo.flying.sticker.Sticker getSelectedSticker(Object object) {
        return ConfigFlagC.state() >= 0 ? ((StickerView) object).getSelectedSticker() : null;
    }

    public static int getSelectedPosition(Object object) {
        return AndroidHelper.state() <= 0 ? ((StickerView) object).getSelectedStickerPosition() : 0;
    }

    public static SeekBar getSeekBar(Object object) {
        return ConfigFlagE.state() <= 0 ? VideoEditorActivity.getSeekBar((VideoEditorActivity) object) : null;
    }

    /**
     * Calls setAlpha; addSticker always passes 0.
     */
    public static com.xiaopo.flying.sticker.Sticker applyPart(Object object, int value) {
        return MediaViewHelper.state() < 0 ? ((com.xiaopo.flying.sticker.Sticker) object).setAlpha(value) : null;
    }

    /**
     * Returns the shared Timeline singleton, so every listener reads and writes the same keyframe
     * list.
     */
    public static Timeline getTimeline() {
        return ConfigFlagC.state() >= 0 ? Timeline.getInstance() : null;
    }

    public static void setStickerVisible(Object object, boolean z) {
        if (MediaViewHelper.state() <= 0) {
            ((StickerView) object).setShowBorder(z);
        }
    }

    public static String getStickerKey(Object object) {
        return ConfigFlagE.state() <= 0 ? ((TextSticker) object).getText() : null;
    }

    public static Typeface getTypeface(Object object) {
        return MediaViewHelper.state() <= 0 ? ((StickerEditListener) object).typeface : null;
    }

    /**
     * Calls setFontIndex with the value.
     */
    public static void setStickerIndex(Object object, int value) {
        if (ConfigFlagC.state() >= 0) {
            ((TextSticker) object).setFontIndex(value);
        }
    }

    public static VideoEditorActivity getActivity(Object object) {
        return ConfigFlagC.state() >= 0 ? ((StickerEditListener) object).activity : null;
    }

    public static int getOpacity(Object object) {
        return AndroidHelper.state() < 0 ? ((StickerEditListener) object).opacity : 0;
    }

    public static void setMultiSelect(Object object, boolean z) {
        if (MediaViewHelper.state() <= 0) {
            ((StickerView) object).setCanMultiSelect(z);
        }
    }

    /**
     * Used when one row changes in place; refreshList is used when rows are added.
     */
    public static void refreshItem(Object object, int position) {
        if (StringDecoder.state() < 0) {
            ((RecyclerView.Adapter) object).notifyItemChanged(position);
        }
    }

    public static void refreshList(Object object) {
        if (AndroidHelper.state() <= 0) {
            ((RecyclerView.Adapter) object).notifyDataSetChanged();
        }
        if (ConfigFlagE.state() >= 0) {
            Float f = Float.valueOf(AndroidHelper.decode("eztwDVr"));
            System.out.println(f);
        }
    }

    public static void applyProgress(Object object, int value) {
        if (ConfigFlagC.state() >= 0) {
            VideoEditorActivity.applyProgress((VideoEditorActivity) object, value);
        }
    }

    /**
     * Returns the activity's seek controller as the TimelineAdapter that refreshItem and
     * refreshList notify.
     */
    public static TimelineAdapter getTimelineAdapter(Object object) {
        return MediaViewHelper.state() < 0 ? VideoEditorActivity.getSeekController((VideoEditorActivity) object) : null;
    }

    /**
     * Reads the keyframe by list position, which assumes the Timeline is ordered like the clip
     * list.
     */
    public static Keyframe2 getKeyframe(Object object, int position) {
        return ConfigFlagE.state() <= 0 ? ((Timeline) object).get(position) : null;
    }

    /**
     * Turns the activity's editing state on or off; every callback that commits or restyles ends
     * by enabling it.
     */
    public static void setEditing(Object object, boolean z) {
        if (ConfigFlagE.state() <= 0) {
            VideoEditorActivity.setEditingEnabled((VideoEditorActivity) object, z);
        }
        if (MediaViewHelper.state() >= 0) {
            String s = AndroidHelper.decode("jT");
            System.out.println(s);
        }
    }

    public static View getBottomBar(Object object) {
        return StringDecoder.state() <= 0 ? VideoEditorActivity.getBottomBar((VideoEditorActivity) object) : null;
    }

    /**
     * Every view step fetches the StickerView again through this accessor rather than caching it.
     */
    public static StickerView getStickerView(Object object) {
        return AndroidHelper.state() < 0 ? VideoEditorActivity.getStickerView((VideoEditorActivity) object) : null;
    }

    /**
     * Appends to the end of the Timeline.
     */
    public static void addKeyframe(Object object, Object object2) {
        if (ConfigFlagC.state() >= 0) {
            ((Timeline) object).add((Keyframe2) object2);
        }
    }

    /**
     * Seeks the activity by the full, undivided value, unlike the seek bar progress.
     */
    public static void seekTo(Object object, long j) {
        if (StringDecoder.state() < 0) {
            VideoEditorActivity.seekTo((VideoEditorActivity) object, j);
        }
        if (ViewUtils.state() >= 0) {
            Long l1 = Long.valueOf(ConfigFlagC.decode("dft9Zu9gYv8C08GrFUQAzCB0"));
            System.out.println(l1);
        }
    }

    /**
     * Calls resizeText and returns its result; the callbacks call it after changing the font or
     * colour and before redrawing.
     */
    public static TextSticker copySticker(Object object) {
        return ConfigFlagE.state() < 0 ? ((TextSticker) object).resizeText() : null;
    }

}
