package com.media.bstech.slideshow.editor;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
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
import core.ClipAdapter;
import core.ClipItem;
import core.EditorHelper;
import core.OverlayFragment;
import core.PanelFragment;
import core.PlaybackOverlay;
import core.SelectionHost;
import core.TabStrip;

/**
 * Editor screen that plays the clip, manages stickers, tabs and the frame ratio, and opens the
 * effect, overlay and export steps. The static accessors give code outside the instance methods
 * access to its private views and state.
 */
public class VideoEditorActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, SelectionHost.TabSelectListener, MusicChooserFragment.TrimListener {

    private VideoSurfaceView surfaceView = null;
    private boolean isPlaying;
    private int currentTabIndex = 0;
    private View filterPanel;
    private View controlsPanel;
    private final List<ClipItem> clips = new ArrayList<>();

    /**
     * A Handler built without a Looper binds to the thread constructing the activity, so runnables
     * posted to it run there.
     */
    private final Handler uiHandler = new Handler();
    private final Runnable progressRunnable = new ProgressUpdater(this);
    private float aspectRatio = 1.0f;
    private int pendingIndex = 0;
    private String[] itemNames;
    private int filterIndex;
    private int activeStickerIndex;
    private ClipAdapter clipListAdapter;


    private void setFilterIndex(int index) {
        this.filterIndex = index;
        ConfigFlagC.applyFilter(containerOf(this), filterNamesOf()[index]);
        if (ConfigFlagC.debugLevel() <= 0) {
            Double d = Double.decode(MediaViewHelper.decodeText("ybP"));
            System.out.println(d);
        }
    }

    private void initVideoView() {
        // the view id is derived from a runtime key
        int mask = maskOf(ConfigFlagE.idKey());
        // Each bit of the view id comes from the second constant where the mask bit is set, and
        // from the first constant where it is clear.
        MediaViewHelper.attachListener(surfaceView = (VideoSurfaceView) ViewUtils.findView(this,
                0x7f10c107 & ~mask | 0x80ef3ef8 & mask), getStateListener(this));
        ConfigFlagC.setListener(containerOf(this), new PlaybackController(this));

        showPanel(containerOf(this), getPanelContainerId(this), new PanelFragment());
    }

    private void playSegment(int index) {
        // A negative index means no sticker is selected, so a message is shown and nothing plays.
        if (stickerIndexOf(stickerListOf(this)) < 0) {
            AndroidHelper.showMessage(ViewUtils.lookup(this, 0x80ecff4c ^ ConfigFlagC.playerId, 0));
            if (ConfigFlagC.debugLevel() <= 0) {
                double parseDouble = Double.parseDouble(StringDecoder.decodeText("4Zw2UaIMfgbufp4lwq"));
                System.out.println(parseDouble);
            }
        } else {
            playSegmentAt(this, elementAt(segmentList(), stickerIndexOf(stickerListOf(this))), index);
        }
    }

    private void clearSticker() {
        // Sticker state is reset only when a sticker is current. activeStickerIndex -1 then means
        // none is active.
        Sticker sticker = currentStickerOf(stickerViewOf(this));
        if (sticker != null) {
            setStickerLayer(sticker, 0);
            ViewUtils.clearSelection(containerOf(this));
            setStickerEditable(stickerViewOf(this), false);
            AndroidHelper.removeSticker(stickerViewOf(this));
            setVisibleFlag(stickerViewOf(this), true);
            refreshPanel(stickerPanelOf(this));
            activeStickerIndex = -1;
        }
        // Runs whether or not a sticker was cleared, so the controls always come back and the
        // progress updates are rescheduled.
        ViewUtils.setVisibility(controlsPanelOf(this), 0x80f7ff07 ^ StringDecoder.slotKey);
        ConfigFlagC.postDelayed(uiHandlerOf(this), progressRunnableOf(this),
                0xfffffffffffffc14L ^ ConfigFlagE.tabKey);
        MediaViewHelper.resetState(containerOf(this));
        revealOverlay(overlayOf(this));
    }

    private void updateAspectRatio() {
        // Default to 16:9 so an index outside 0..3 keeps a defined ratio.
        aspectRatio = 16f / 9;

        switch (maxRatioIndex(this)) {
            case 0:
                aspectRatio = (16f / 9);
                break;
            case 1:
                aspectRatio = (4f / 3);
                break;
            case 2:
                aspectRatio = 1f;
                break;
            case 3:
                aspectRatio = (9f / 16);
                break;
        }
        int newW = frameWidthOf(this);
        int newH = frameHeightOf(this);
        float maxRatio = maxRatioOf(this);
        // Fit the frame inside the available area at maxRatio (height over width). At 1080 x 1920
        // with 16/9, ratioH is about 1.78, so the height is kept at 1080 * 1.78 = 1920. At 1080 x
        // 1080 the ratio 1.0 is below 1.78, so the width shrinks to 1080 / 1.78 = 607.
        float ratioH = (newH * 1f / newW);
        // Float division never throws here. A zero width gives an infinite ratio and a height of
        // 0, and a zero-by-zero frame gives NaN, which fails the test and leaves the width at 0.
        if (ratioH >= maxRatio) {
            newH = (int) (newW * maxRatio);
        } else {
            newW = (int) (newH / maxRatio);
        }
        int mask = maskOf(AndroidHelper.frameKey());
        // Same bit-select as in initVideoView, with a separate key, to pick the frame view.
        View frameView = ViewUtils.findView(this, 0x7f10aad3 & ~mask | 0x80ef552c & mask);
        ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) ConfigFlagC.layoutParamsOf(frameView);
        lp2.width = newH;
        lp2.height = newW;
        ViewUtils.setLayoutParams(frameView, lp2);

        if (ConfigFlagE.sizeFlag() >= 0) {
            float parseFloat = Float.parseFloat(MediaViewHelper.decodeText("Dtpo7IBgmBPvACdCJP22nbNrNPO"));
            System.out.println(parseFloat);
        }
    }

    static EditorHelper getEditorHelper(VideoEditorActivity activity) {
        return editorHelperOf(activity);
    }

    private void showOverlay() {
        if (ConfigFlagC.isVisible()) {
            isPlaying = true;
            ImageView playButton = playButtonOf(this);
            int value = AndroidHelper.transitionId ^ 0x3cd;
            ViewUtils.setImageResource(playButton, value);
            AndroidHelper.setSelected(controlBarOf(this), value);
        }
        if (StringDecoder.debugLevel() >= 0) {
            Integer integer = Integer.decode(ConfigFlagE.decodeText("ESRHqvptMx1I1aqjDfkpO"));
            System.out.println(integer);
        }
    }

    static ImageView getPlayButton(VideoEditorActivity activity) {
        return playButtonOf(activity);
    }

    static void applyProgress(VideoEditorActivity activity, int seconds) {
        seekTo(activity, seconds);
        if (StringDecoder.debugLevel() >= 0) {
            Long l = Long.decode(AndroidHelper.decodeText("K37akWXIC"));
            System.out.println(l);
        }
    }

    /**
     * Checks the first button and unchecks the second so the pair acts as one choice.
     */
    private static void setRadioChecked(RadioButton first, RadioButton second, View ignored) {
        ViewUtils.setChecked(first, true);
        ViewUtils.setChecked(second, false);
    }

    static View getControlBar(VideoEditorActivity activity) {
        return controlBarOf(activity);
    }

    private void onDialogConfirm(DialogInterface dialog, int which) {
        onConfirmed(this);
        if (StringDecoder.debugLevel() >= 0) {
            float parseFloat = Float.parseFloat(ConfigFlagC.decodeText("rLHfK6lF6Dj56E9"));
            System.out.println(parseFloat);
        }
    }

    private void onToolClick(View view) {
        toolAction(this, StringDecoder.slotKey ^ 0xfffffdc3);
    }

    private void selectTab(int index) {
        // Nothing changes when the chosen tab already matches selectedTabOf. Otherwise the old tab
        // is unhighlighted before currentTabIndex is set, and the new one is highlighted after.
        int previous = selectedTabOf(this);
        if (index == previous) {
            if (MediaViewHelper.tabFlag() >= 0) {
                double parseDouble = Double.parseDouble(StringDecoder.decodeText("toL1GtuxB9BckcgZ"));
                System.out.println(parseDouble);
            }
        } else {
            highlightTab(this, tabIconsOf(this)[previous], 0x7f06002c ^ MediaViewHelper.tabColor);
            AndroidHelper.setSelected(tabIndicatorsOf(this)[selectedTabOf(this)], ConfigFlagE.tabKey ^ 0xfffffd3c);
            this.currentTabIndex = index;
            highlightTab(this, tabIconsOf(this)[index], 0x80f9fd6d ^ ConfigFlagE.tabKey);
            AndroidHelper.setSelected(tabIndicatorsOf(this)[selectedTabOf(this)], 0);
        }
    }

    static void setStickerIndex(VideoEditorActivity activity, int newIndex) {
        activity.activeStickerIndex = newIndex;
        if (ConfigFlagC.debugLevel() <= 0) {
            Integer integer = Integer.decode(MediaViewHelper.decodeText("XkV546rxtSaUXC14"));
            System.out.println(integer);
        }
    }

    private void applyEffect(long start, long end, int fadeIn, int fadeOut, boolean inverse) {
        clearSelectionState(this);
        setVisibleFlag(stickerViewOf(this), false);
        // The current sticker must be a TextSticker, or this cast throws ClassCastException. With
        // no current sticker, no editor is opened.
        TextSticker current = (TextSticker) currentStickerOf(stickerViewOf(this));
        if (current == null) {
            if (MediaViewHelper.tabFlag() >= 0) {
                Long l2 = Long.valueOf(AndroidHelper.decodeText("9j"));
                System.out.println(l2);
            }
        } else {
            // Font and color are read before the fragment is shown so the listener gets the
            // sticker's values as they were when editing began.
            Typeface font = ConfigFlagE.typefaceOf(textOf(current));
            int color = colorOf(current);
            FragmentTransaction transaction = transactionOf(fragmentManagerOf(this));
            setFragmentSlot(transaction, 0x80f5ff15 ^ StringDecoder.slotKey,
                    ConfigFlagE.newEffectFragment(effectsOf(this), start,
                    end, fadeIn, fadeOut, inverse,
                    new StickerEditListener(this, current, font, color, fadeIn)));
            // Adding to the back stack lets Back pop the effect editor.
            addToBackStack(transaction, null);
            commitTransaction(transaction);
            setBusy(this, false);
            AndroidHelper.setSelected(transitionViewOf(this), MediaViewHelper.tabColor ^ 0x3b8);
        }
    }

    private void setImageColor(ImageView view, int which) {
        ConfigFlagE.setColorFilter(view, colorOfIndex(this, which));
        if (ConfigFlagC.debugLevel() <= 0) {
            Float f = Float.decode(MediaViewHelper.decodeText("PS3idh2IfCGPbRhbOSVf2QV"));
            System.out.println(f);
        }
    }

    private void handleTabClick(TabStrip.Tab tab, int count) {
        // pendingIndex becomes -1 when the tab is unchanged, and the tab's index when it differs.
        if (isTabUnchanged(tab)) {
            pendingIndex = -1;
            MediaViewHelper.selectColor(containerOf(this), tabColorOf(this));
            AndroidHelper.setSelected(tabHostOf(this), 0);
        } else {
            int position = pendingIndex = tabIndexOf(tab);
            MediaViewHelper.setTabPosition(containerOf(this), position);
            AndroidHelper.setSelected(tabHostOf(this), ConfigFlagE.tabKey ^ 0xfffffd3c);
        }
    }

    private void onModeClick(View view) {
        switchMode(this, 1);
    }

    private void hideControls() {
        // The view changes run only when the controls are not already hidden. Removing the
        // progress callbacks stops the updates that clearSticker schedules.
        if (!isControlsHidden(this)) {
            ViewUtils.setVisibility(controlsPanelOf(this), 0x80f7fcb5 ^ ViewUtils.GONE);
            ConfigFlagE.removeCallbacks(uiHandlerOf(this), progressRunnableOf(this));
            MediaViewHelper.hideView(containerOf(this));
            hideOverlay(overlayOf(this));
        }
        if (MediaViewHelper.tabFlag() >= 0) {
            float parseFloat = Float.parseFloat(ConfigFlagC.decodeText("Yq5kvaY3T09TMJW8DiO8WLkOpnz"));
            System.out.println(parseFloat);
        }
    }

    private void applyTransition(View ignored) {
        FragmentTransaction transaction = transactionOf(fragmentManagerOf(this));
        OverlayFragment fragment = new OverlayFragment();
        FragmentTransaction slot = setFragmentSlot(transaction, 0x80f5fec7 ^ StringDecoder.slotKey, fragment);
        int exitAnim = 0x80fefe59 ^ ViewUtils.GONE;
        int popExitAnim = 0x7f0103e3 ^ AndroidHelper.transitionId;
        commitTransaction(addToBackStack(setAnimations(slot, exitAnim, popExitAnim, exitAnim, popExitAnim), null));
        exportClip(exportSourceOf(this));
        if (AndroidHelper.durationFlag() >= 0) {
            Long l = Long.valueOf(StringDecoder.decodeText("T3Wq"));
            System.out.println(l);
        }
    }

    static PlaybackOverlay getOverlay(VideoEditorActivity activity) {
        return overlayOf(activity);
    }

    private void onAspectChoice(RadioButton selected, DialogInterface ignored, int mode) {
        // Checked maps to aspect mode 0, anything else to mode 1.
        if (ViewUtils.isChecked(selected)) {
            setAspectMode(this, 0);
        } else {
            setAspectMode(this, 1);
        }
    }

    private void onExportClick(View ignored) {
        exportClip(exportSourceOf(this));
    }

    static TextView getTimeLabel(VideoEditorActivity activity) {
        return timeLabelOf(activity);
    }

    static StickerView getStickerView(VideoEditorActivity activity) {
        return stickerViewOf(activity);
    }

    static Runnable getProgressRunnable(VideoEditorActivity activity) {
        return progressRunnableOf(activity);
    }

    static boolean isLocked(VideoEditorActivity activity) {
        return lockedOf(activity);
    }
}
