package com.media.bstech.slideshow.editor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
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
import app.core.ActivityUtils;
import app.core.DataObserver;
import app.core.EditorLayer;
import app.core.EditorManager;
import app.core.EditorPanel;
import app.core.EditorState;
import app.core.EditorTask;
import app.core.ItemCatalog;
import app.core.LabelProvider;
import app.core.LayerGroup;
import app.core.LifecycleHost;
import app.core.MessageHelper;
import app.core.ResourceCompat;
import app.core.StickerEntry;
import app.core.TimedItem;
import app.core.TimedItemRepository;
import app.core.VideoEditorViewModel;

/**
 * Editor screen. The static "...Of" methods let other classes reach this activity's private fields
 * and methods. Each one is guarded by a level check and returns null or 0, or does nothing, when
 * that check fails, so callers must handle those results.
 */
public class VideoEditorActivity extends AppCompatActivity implements
        View.OnClickListener,
        SeekBar.OnSeekBarChangeListener,
        VideoEditorViewModel.UiState,
        MusicChooserFragment.TrimListener {

    private int selectedIndex;
    private View overlayView;
    private EditorPanel editorPanel;
    private View timelineView;
    private TextView timeText;
    private View toolbarView;
    private int currentPosition;
    private View bottomPanel;
    private EditorState viewModel;
    /**
     * clipItemsOf hands out this same list rather than a copy, so changes made through it show up
     * here.
     */
    private final List<StickerEntry> clipItems = new ArrayList<>();
    private int stickerMode = 0;
    private int timelineOffset;

    // Opens the editor for the current sticker, or shows a message when none is selected.
    private void onEditStickerClick(View view) {
        if (getSelectedPosition(getStickerAdapter(this)) < 0) {
            AndroidHelper.showToast(ViewUtils.makeToast(this,
                    0x7f130247 ^ MediaViewHelper.resourceMask, 0));
        } else {
            openStickerEditor(this, getStickerContent(
                    (com.xiaopo.flying.sticker.CAGJPTRQ) getCurrentSticker(getStickerView(this))));
        }
    }

    private void onItemSelected(int i) {
        // The selection is stored before the adapter refresh so the redraw already sees the new
        // item.
        selectItem(editorManager(), this, i);
        ConfigFlagC.refresh(getEditorAdapter(this));
    }

    // Removes the current sticker, or shows a message when none is selected.
    private void onDeleteStickerClick(View view) {
        if (getSelectedPosition(getStickerAdapter(this)) < 0) {
            AndroidHelper.showToast(ViewUtils.makeToast(this,
                    0x7f13023e ^ AndroidHelper.idMask, 0));
        } else {
            removeCurrentSticker(getStickerView(this));
        }
    }

    /**
     * Static setter so other classes can store the playback position in this activity's private
     * field.
     */
    static void setCurrentPosition(VideoEditorActivity activity, int currentPosition) {
        activity.currentPosition = currentPosition;
    }

    // Shows only the stickers whose item covers the given time; redraws when anything changed.
    private void updateStickerVisibility(long time) {
        // Timed items and sticker entries are paired by index. The entry list must hold an entry
        // for every index of the item list, in the same order, or the wrong sticker is shown or
        // hidden.
        List items = getTimedItems(timedItemRepository());
        boolean changed = false;
        for (int index = 0; index < MediaViewHelper.sizeOf(items); index = (ConfigFlagE.stepMask ^ 0xfffffd39)
                + index) {
            TimedItem item = (TimedItem) ConfigFlagC.getAt(items, index);
            com.xiaopo.flying.sticker.FEIZHRYL sticker = findSticker(getStickerView(this),
                    getStickerId((StickerEntry) ConfigFlagC.getAt(getStickerEntries(this), index)));
            // Both bounds are inclusive, so at a time exactly equal to the end time the sticker is
            // still shown.
            if (getStartTime(item) <= time && endTimeOf(item) >= time) {
                int alpha = getStickerAlpha(sticker);
                int visibleAlpha = ViewUtils.alphaMask ^ 0xfffffe83;
                // The write is skipped and "changed" stays false when the sticker already has the
                // target alpha, so a frame where nothing moves causes no redraw.
                if (alpha == visibleAlpha) {
                    continue;
                }
                setStickerAlpha(sticker, visibleAlpha);
            } else {
                // Alpha 0 hides the sticker without removing it from the view, so it can be shown
                // again later by raising the alpha.
                if (getStickerAlpha(sticker) == 0) {
                    continue;
                }
                setStickerAlpha(sticker, 0);
            }
            changed = true;
        }
        // The border is hidden and the view invalidated once after the loop rather than once per
        // sticker.
        if (changed) {
            setShowBorder(getStickerView(this), false);
            AndroidHelper.invalidate(getStickerView(this));
        }
    }

    private void showHint() {
        if (!ConfigFlagC.isEnabled()) {
            int key = toInt(ConfigFlagE.key());
            // This takes each bit from the first constant where the key bit is 0 and from the
            // second where it is 1. For example, with a = 1100, b = 0011 and key = 0101, the
            // result is 1000 | 0001 = 1001.
            int mixed = 0x7f107b9f & ~key | 0x80ef8460 & key;
            int otherKey = toInt(ConfigFlagC.key());
            // "x & ~y | ~x & y" is x XOR y. For example, 1100 and 1010 give 0110.
            showPopup(this, ViewUtils.findView(this, mixed & ~otherKey | ~mixed & otherKey), false, null);
        } else {
            int key = toInt(AndroidHelper.key());
            AndroidHelper.setVisibility(ViewUtils.findView(this, 0x7f10cd7c & ~key | 0x80ef3283 & key),
                    AndroidHelper.idMask ^ 0x3cd);
        }
    }

    /**
     * Static setter for the selected index, which is kept in a private field.
     */
    static void setSelectedIndex(VideoEditorActivity activity, int i) {
        activity.selectedIndex = i;
        if (ConfigFlagC.level() <= 0) {
            Integer integer = Integer.valueOf(StringDecoder.decode("BiYTIl6sq2OKtXN"));
            System.out.println(integer);
        }
    }

    // Hides the sticker panel if it is shown; returns whether it was shown.
    private boolean closeStickerPanel() {
        boolean closed = true;
        // Visibility 0 is View.VISIBLE. The selection is cleared, the border hidden and the
        // sticker view locked before the panel is hidden, so no sticker stays selected or editable
        // once the panel is closed.
        if (AndroidHelper.getVisibility(getStickerPanel(this)) == 0) {
            clearSelection(getStickerAdapter(this));
            setShowBorder(getStickerView(this), false);
            setLocked(getStickerView(this), true);
            AndroidHelper.setVisibility(getStickerPanel(this), ConfigFlagE.stepMask ^ 0xfffffd30);
        } else {
            closed = false;
        }
        // True only when the panel was visible and has now been hidden. When it was already
        // hidden, nothing is changed.
        return closed;
    }

    static ImageView previewImageOf(VideoEditorActivity activity) {
        return getPreviewImage(activity);
    }

    public static int selectedStickerPositionOf(Object o1) {
        // The fallback 0 cannot be told apart from a real selection at position 0.
        return AndroidHelper.level() <= 0 ? ((StickerView) o1).getSelectedStickerPosition() : 0;
    }

    public static View toolbarViewOf(Object o1) {
        return StringDecoder.value() <= 0 ? ((VideoEditorActivity) o1).toolbarView : null;
    }

    public static void resetEditorOf(Object o1) {
        if (StringDecoder.value() < 0) {
            ((VideoEditorActivity) o1).resetEditor();
        }
    }

    public static View overlayViewOf(Object o1) {
        return ConfigFlagC.level() > 0 ? ((VideoEditorActivity) o1).overlayView : null;
    }

    public static String formatTime(long l) {
        return ConfigFlagC.level() >= 0 ? ActivityUtils.formatDuration(l) : null;
    }

    public static void observeLiveData(Object o1, Object o2, Object o3) {
        if (StringDecoder.value() < 0) {
            ((LiveData) o1).observe((LifecycleHost) o2, (DataObserver) o3);
        }
        if (MediaViewHelper.level() >= 0) {
            int parseInt = Integer.parseInt(MediaViewHelper.decode("R4MlsJV70JblTnFW"));
            System.out.println(parseInt);
        }
    }

    public static TextView timeTextOf(Object o1) {
        return StringDecoder.value() < 0 ? ((VideoEditorActivity) o1).timeText : null;
    }

    public static int getColorOf(Object o1, int i) {
        return ConfigFlagC.level() >= 0 ? ResourceCompat.getColor((Context) o1, i) : 0;
    }

    public static List catalogItems() {
        return MediaViewHelper.level() < 0 ? ItemCatalog.getItems() : null;
    }

    public static String labelOf(Object o1) {
        return StringDecoder.value() < 0 ? ((LabelProvider) o1).getLabel() : null;
    }

    public static void applyChangesOf(Object o1) {
        if (MediaViewHelper.level() < 0) {
            ((VideoEditorActivity) o1).applyChanges();
        }
    }

    public static AlertDialog buildDialog(Object o1) {
        return StringDecoder.value() <= 0 ? ((AlertDialog.Builder) o1).cIvwYH() : null;
    }

    public static void selectTabOf(Object o1, int i) {
        if (ConfigFlagE.level() < 0) {
            ((VideoEditorActivity) o1).selectTab(i);
        }
    }

    public static void onTextDialogClickOf(Object o1, Object o2, Object o3, Object o4, int i) {
        if (ConfigFlagE.level() < 0) {
            ((VideoEditorActivity) o1).onTextDialogClick((EditText) o2, (String) o3, (DialogInterface) o4, i);
        }
    }

    public static com.xiaopo.flying.sticker.CAGJPTRQ resolveSticker(Object o1) {
        return AndroidHelper.level() <= 0 ? ((com.xiaopo.flying.sticker.CAGJPTRQ) o1).jreIXZ() : null;
    }

    public static void onTextButtonClickOf(Object o1, Object o2) {
        if (MediaViewHelper.level() < 0) {
            ((VideoEditorActivity) o1).onTextButtonClick((View) o2);
        }
        if (ConfigFlagE.level() >= 0) {
            Double d = Double.valueOf(ConfigFlagC.decode("I7"));
            System.out.println(d);
        }
    }

    public static void selectToolOf(Object o1, int i) {
        if (StringDecoder.value() < 0) {
            ((VideoEditorActivity) o1).selectTool(i);
        }
    }

    public static void updateToolbarOf(Object o1) {
        if (ConfigFlagC.level() > 0) {
            ((VideoEditorActivity) o1).updateToolbar();
        }
        if (ViewUtils.level() >= 0) {
            Long l = Long.valueOf(ConfigFlagC.decode("dr7jDSIKDvv8LCc"));
            System.out.println(l);
        }
    }

    public static List clipItemsOf(Object o1) {
        return AndroidHelper.level() < 0 ? ((VideoEditorActivity) o1).clipItems : null;
    }

    public static void showMessage(Object o1, int i) {
        if (ConfigFlagC.level() >= 0) {
            MessageHelper.show((Context) o1, i);
        }
    }

    /**
     * Returns the shared manager instance, or null when the check fails.
     */
    public static EditorManager editorManager() {
        return StringDecoder.value() < 0 ? EditorManager.getInstance() : null;
    }

    public static ViewModel getViewModel(Object o1, Object o2) {
        // ViewModelProvider.get returns the instance already held for that class and creates one
        // only on the first request. Repeated calls therefore share the same state.
        return ConfigFlagE.level() <= 0 ? ((ViewModelProvider) o1).get((Class) o2) : null;
    }

    public static void setPlayingOf(Object o1, boolean z) {
        if (StringDecoder.value() < 0) {
            ((VideoEditorActivity) o1).setPlaying(z);
        }
    }

    public static Drawable getDrawableOf(Object o1, int i) {
        return StringDecoder.value() <= 0 ? ResourceCompat.getDrawable((Context) o1, i) : null;
    }

    public static AlertDialog.Builder setPositiveButtonOf(Object o1, int i, Object o2) {
        return MediaViewHelper.level() < 0
                ? ((AlertDialog.Builder) o1)
                .setPositiveButton(i, (DialogInterface.OnClickListener) o2) : null;
    }

    public static View timelineViewOf(Object o1) {
        return ConfigFlagC.level() > 0 ? ((VideoEditorActivity) o1).timelineView : null;
    }

    public static int stickerModeOf(Object o1) {
        return AndroidHelper.level() <= 0 ? ((VideoEditorActivity) o1).stickerMode : 0;
    }

    public static void onStickerButtonClickOf(Object o1, Object o2) {
        if (StringDecoder.value() < 0) {
            ((VideoEditorActivity) o1).onStickerButtonClick((View) o2);
        }
        if (ConfigFlagE.level() >= 0) {
            long parseLong = Long.parseLong(ViewUtils.decode("HzSgZbjcNiT52zKG9OsC1hp"));
            System.out.println(parseLong);
        }
    }

    public static void onTimedItemClickOf(Object o1, Object o2, int i) {
        if (ConfigFlagE.level() <= 0) {
            ((VideoEditorActivity) o1).onTimedItemClick((TimedItem) o2, i);
        }
    }

    public static EditorLayer getLayerOf(Object o1, int i) {
        return ConfigFlagC.level() >= 0 ? ((LayerGroup) o1).getLayer(i) : null;
    }

    public static EditorPanel editorPanelOf(Object o1) {
        return MediaViewHelper.level() <= 0 ? ((VideoEditorActivity) o1).editorPanel : null;
    }

    public static void runTask(Object o1) {
        if (ConfigFlagC.level() >= 0) {
            ((EditorTask) o1).run();
        }
    }

    public static short[] shortData() {
        return StringDecoder.value() < 0 ? short_ : null;
    }

    public static FragmentManager fragmentManagerOf(Object o1) {
        // Returns the support fragment manager of the given FragmentActivity. The argument must be
        // a FragmentActivity or the cast fails.
        return ConfigFlagE.level() < 0 ? ((FragmentActivity) o1).getSupportFragmentManager() : null;
    }

    public static AlertDialog.Builder setNegativeButtonOf(Object o1, int i, Object o2) {
        return MediaViewHelper.level() < 0
                ? ((AlertDialog.Builder) o1)
                .setNegativeButton(i, (DialogInterface.OnClickListener) o2) : null;
    }

    /**
     * Returns the shared repository, or null when the check fails. updateStickerVisibility reads
     * its items through this.
     */
    public static TimedItemRepository timedItemRepository() {
        return ConfigFlagC.level() >= 0 ? TimedItemRepository.getInstance() : null;
    }

    public static void notifyChanged(Object o1) {
        // notifyDataSetChanged makes the adapter rebind every visible item, not just the changed
        // ones.
        if (ConfigFlagC.level() > 0) {
            ((RecyclerView.Adapter) o1).notifyDataSetChanged();
        }
        if (MediaViewHelper.level() >= 0) {
            float parseFloat = Float.parseFloat(StringDecoder.decode("72YASVygeWT6ndaETt"));
            System.out.println(parseFloat);
        }
    }

    public static void prepareActivity(Object o1) {
        if (ConfigFlagE.level() <= 0) {
            ActivityUtils.prepare((Activity) o1);
        }
        if (ViewUtils.level() >= 0) {
            Long l = Long.valueOf(ViewUtils.decode("tJYePiUq6S8GWJAjDAD40MDW1"));
            System.out.println(l);
        }
    }

    public static void addLayerOf(Object o1, Object o2) {
        if (AndroidHelper.level() <= 0) {
            ((LayerGroup) o1).addLayer((EditorLayer) o2);
        }
        if (ConfigFlagC.level() <= 0) {
            Integer integer = Integer.decode(MediaViewHelper.decode("girBPUp"));
            System.out.println(integer);
        }
    }

    public static void setAdapterOf(Object o1, Object o2) {
        if (MediaViewHelper.level() <= 0) {
            ((RecyclerView) o1).setAdapter((RecyclerView.Adapter) o2);
        }
        if (ConfigFlagE.level() >= 0) {
            float parseFloat = Float.parseFloat(AndroidHelper.decode("NPv1vJa8cisnl"));
            System.out.println(parseFloat);
        }
    }

    public static void onDoneClickOf(Object o1, Object o2) {
        if (AndroidHelper.level() <= 0) {
            ((VideoEditorActivity) o1).onDoneClick((View) o2);
        }
        if (MediaViewHelper.level() >= 0) {
            Float f = Float.valueOf(ConfigFlagC.decode("uk1qGVQdCtwBL5ys6JbR"));
            System.out.println(f);
        }
    }

    public static long endTimeOf(Object o1) {
        // The fallback 0 makes updateStickerVisibility treat the item as already ended, so the
        // sticker is hidden for any positive time.
        return ConfigFlagE.level() <= 0 ? ((TimedItem) o1).endTime : 0L;
    }

    public static void refreshStickersOf(Object o1) {
        if (AndroidHelper.level() < 0) {
            ((VideoEditorActivity) o1).refreshStickers();
        }
    }
}
