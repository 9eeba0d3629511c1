package com.media.bstech.slideshow.editor;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.service.AndroidHelper;
import com.media.bstech.slideshow.ui.MusicChooserFragment;
import com.media.bstech.slideshow.ui.ConfigFlagE;
import com.media.bstech.slideshow.ui.ConfigFlagC;
import com.videoshow.videomaker.videoeditor.slideshow.R;
import java.io.IOException;

import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;
import app.core.AudioItem;
import app.core.BaseFragment;
import app.core.ClipItem;
import app.core.EditorFragment;
import app.core.Function1;
import app.core.ImageSticker;
import app.core.LoadingAdsDialog;
import app.core.Music;
import app.core.Sticker;
import app.core.StickerSelection;
import app.core.Unit;

/**
 * Editor screen that receives clicks, seek bar changes, editor fragment callbacks and music trim
 * callbacks. It holds the chosen aspect ratio index, the attached music track and the active
 * sticker index.
 */
public class VideoEditorActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, EditorFragment.Listener, MusicChooserFragment.TrimListener {

    private int activeStickerIndex;

    private LoadingAdsDialog currentSticker;

    /**
     * Starts at 2, the value the 1:1 button sets, so the initial state matches that choice. The
     * onClick handler maps 0 to 16:9, 1 to 4:3, 2 to 1:1 and 3 to 9:16.
     */
    private int aspectRatioIndex = 2;
    private boolean dialogShowing = false;

    private Music musicTrack;

    /**
     * The path is resolved inside the sticker directory. On IOException the error is logged and no
     * sticker is added, so the layer stays as it was.
     */
    public void addStickerFromPath(String path) {
        try {
            Drawable loadDrawable = ConfigFlagE.loadDrawable(ConfigFlagE.getAppContext(this), new TypedValue(), ConfigFlagC.joinPath(ConfigFlagE.getStickerDir(ConfigFlagE.getAppContext(this)), path), null);
            ImageSticker sticker = new ImageSticker(loadDrawable, path);
            addStickerToLayer(getEditorPanel(this), sticker);
        } catch (IOException e) {
            ViewUtils.logError(e);
        }
    }

    @Override
    public void onStickerItemSelected(int index, boolean showPanel) {
        // With showPanel set, only the options are hidden. Otherwise the item at index becomes
        // active and takes its color and layer. The index must be valid in both the sticker items
        // and the sticker list, since both are read at the same position.
        if (showPanel) {
            hideStickerOptions(getEditorPanel(this));
        } else {
            AndroidHelper.setActiveItem(this, getStickerTag((Sticker) ConfigFlagC.getItemAt(getStickerItems(this), index)));
            com.xiaopo.flying.sticker.FEIZHRYL activeStickerView = getActiveStickerView(getEditorPanel(this));
            applyStickerColor(activeStickerView, getStickerColor((Sticker) ConfigFlagC.getItemAt(getStickerItems(this), index)));
            // Copies the active view's layer back into the list entry so the two stay in step.
            getStickerAt(getStickerList(), index).layer = getStickerLayer(activeStickerView);
        }
        setPanelVisible(getEditorPanel(this), showPanel);
    }

    public void releasePlayer() {
        closeAllPanels(this);
    }

    @Override
    public void onTextItemChanged(String text, boolean replace) {
        // Text becomes the active item only when replacing and a sticker view is active. In every
        // other case it goes to the item and the controls are turned off.
        if (getActiveStickerView(getEditorPanel(this)) == null || !replace) {
            setTextForItem(this, text);
            setControlsEnabled(this, false);
            return;
        }
        AndroidHelper.setActiveItem(this, text);
    }

    @Override
    public void onTrimChanged(AudioItem audioItem, long start, long end) {
        // The video view stays muted while a track is attached; deleting the music sets the volume
        // back to 1.0.
        ConfigFlagE.setVolume(getVideoView(this), 0.0f);
        // Any previously selected music is released first, so only one track is held.
        if (getSelectedItem(this) != null) {
            releaseSticker(getStickerCache(this));
        }
        this.musicTrack = new Music(getTrimTitle(audioItem), getTrimPath(audioItem), start, end);
        setMusicOnTrack(getStickerCache(this), this.musicTrack);
        long playerTime = ViewUtils.getPlayerTime(getPlayerHolder(this));
        // Player time is scaled by 1000 and cast to int before the modulo. For example, 12 and a
        // unit of 5000 give 12000 % 5000 = 2000. Times above 2,147,483 do not fit after scaling,
        // and a zero duration unit throws ArithmeticException.
        setSeekMax(getStickerCache(this), ((int) (1000L * playerTime)) % getDurationUnit(getSelectedItem(this)));
        int flag = getStickerFlag(AndroidHelper.getFlagSource());
        // the view id is picked bit by bit from two masked constants
        AndroidHelper.setFlag(ViewUtils.findViewById(this, 0x7f0ade52 & ~flag | 0x80f521ad & flag), 0);
        ViewUtils.setText(getMusicLabel(this), getTrimTitle(audioItem));
        ViewUtils.setText(getDurationLabel(this), formatDuration(getDurationUnit(getSelectedItem(this))));
        AndroidHelper.setFlag(getPreviewView(this), AndroidHelper.MASK_B ^ 0x3cd);
        if (AndroidHelper.getSeekFlag() >= 0) {
            Integer integer = Integer.decode(MediaViewHelper.decodeText("PRfms0Fh6vZymKaSte"));
            System.out.println(integer);
        }
    }

    public void setupEditorState() {
        setFallbackState(MediaViewHelper.buildKey(getEditorKey(), 338, MediaViewHelper.ID_BASE ^ 0x3a1, 2917));
        LoadingAdsDialog existingDialog = findLoadingDialog(this);
        // A new dialog is shown only when none is found or the found one is not showing, so
        // repeated calls do not stack dialogs. The listener below is registered on every call.
        if (existingDialog == null || !AndroidHelper.isDialogShowing(existingDialog)) {
            LoadingAdsDialog dialog = new LoadingAdsDialog();
            this.currentSticker = dialog;
            showDialog(dialog, getFragmentContainer(this), AndroidHelper.createInstance(LoadingAdsDialog.class));
        }
        setupStickerSelectionListener(this, new AdCallback(this), (Function1<StickerSelection, Unit>) selection -> onStickerSelectedCallback(VideoEditorActivity.this, selection));
    }

    @Override
    public void onItemUpdated(ClipItem clip, int index, long start, long end, boolean replace) {
        com.xiaopo.flying.sticker.FEIZHRYL activeStickerView = getActiveStickerView(getEditorPanel(this));
        Sticker sticker = new Sticker(getStickerContext(getEditorPanel(this)), getStickerPath((ImageSticker) activeStickerView));
        sticker.layerIndex = getStickerLayerIndex(activeStickerView);
        // Replace inserts at index; otherwise the sticker is appended and the active view's layer
        // reset to 0. The sticker items and the sticker list are both addressed by the same index,
        // so they must keep the same order.
        if (replace) {
            ConfigFlagE.insertItem(getStickerItems(this), index, sticker);
        } else {
            setStickerLayer(activeStickerView, 0);
            ConfigFlagE.addItem(getStickerItems(this), sticker);
        }
        setPanelEnabledForStickers(getStickerListHolder(this));
        // A failed thumbnail path is only logged; the clip still gets its times and style below.
        try {
            clip.thumbnail = ConfigFlagC.toEncodedPath(ConfigFlagC.joinPath(ConfigFlagE.getFilesRoot(this), encodeClipName(clip)));
        } catch (IOException e) {
            ViewUtils.logError(e);
        }
        clip.startTime = start;
        clip.endTime = end;
        clip.opacity = AndroidHelper.getStickerOpacity(getStickerPosition(activeStickerView));
        clip.colorIndex = ConfigFlagC.getColorIndex(getStickerPosition(activeStickerView));
        clip.layer = getStickerLayer(activeStickerView);
        if (replace) {
            clip.visible = false;
            updateStickerItem(getStickerList(), index, clip);
        } else {
            addStickerItem(getStickerList(), clip);
            ViewUtils.refreshTimeline(getVideoView(this));
        }
        setStickerProgress(this, (int) start);
        // Start is divided by 1000 for the playhead and truncated, so 7500 gives 7.
        ConfigFlagC.setPlayhead(getPlayerHolder(this), (int) (start / 1000L));
        if (isStickerPlaying(this)) {
            this.dialogShowing = false;
        }
        // Replacing hides the panel and enables it; a new item disables the panel and shows it.
        if (replace) {
            setPanelVisible(getEditorPanel(this), false);
            setPanelEnabled(getEditorPanel(this), true);
        } else {
            setPanelEnabled(getEditorPanel(this), false);
            setPanelVisible(getEditorPanel(this), true);
        }
        AndroidHelper.setStickerLocked(getEditorPanel(this));
        ViewUtils.notifyUpdate(this);
        setPlaybackPosition(this, start);
        // Turns the controls back on after the sticker flow in onClick turned them off.
        setControlsEnabledInternal(this, true);
    }

    public void resetProgress() {
        AndroidHelper.setFlag(getSeekHolder(this), 0);
        setControlsEnabledInternal(this, true);
    }

    @Override
    public void onBackPressed() {
        // Checked in order: the music chooser first, then the editor or base fragment on top, then
        // the music panel.
        if ((getFragmentAt(getFragmentContainer(this), 0x80f5fe3e ^ ConfigFlagE.TAG_BASE) instanceof MusicChooserFragment)) {
            closeMusicChooser(getFragmentContainer(this));
            return;
        }
        Fragment fragmentAt = getFragmentAt(getFragmentContainer(this), 0x80f5fca8 ^ ViewUtils.TAG_KEY);
        if (fragmentAt instanceof EditorFragment) {
            setControlsEnabledInternal(this, true);
            handleEditorFragmentBack((EditorFragment) fragmentAt);
        } else if (fragmentAt instanceof BaseFragment) {
            handleBaseFragmentBack((BaseFragment) fragmentAt);
        } else if (AndroidHelper.getBackCount(getMusicPanel(this)) != 0) {
            // Editing finishes only when neither the sticker nor the preview is busy; otherwise
            // the press is ignored.
            if (!isStickerBusy(this)) {
                if (!isPreviewBusy(this)) {
                    finishEditing(this);
                }
            }
        } else {
            AndroidHelper.setFlag(getMusicPanel(this), StringDecoder.KEY_A ^ 0xfffffdc9);
            if (MediaViewHelper.getExitCode() >= 0) {
                long parseLong = Long.parseLong(ConfigFlagE.decodeName("UijFjoYx"));
                System.out.println(parseLong);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = ViewUtils.getViewId(view);
        switch (id) {
            case R.id.btn_add_music:
                {
                    // Playback is paused before the music chooser opens, and the keyboard is
                    // hidden after the transaction is committed.
                    pausePlayback(this);
                    commitTransaction(buildTransaction(beginTransaction(getFragmentManager(getFragmentContainer(this)), 0x80f5fd7a ^ ViewUtils.TAG_KEY, MediaViewHelper.getMusicArgs()), null));
                    ViewUtils.hideKeyboard(this);
                    break;
                }
            case R.id.btn_add_sticker:
                {
                    // Playback is paused only when the video view reports unsaved changes.
                    if (ConfigFlagE.hasUnsavedChanges(getVideoView(this))) {
                        pausePlayback(this);
                    }
                    int selectedIndex = getSelectedStickerIndex(this);
                    // A previously selected sticker gets its clip shown again and its layer reset
                    // before the selection is cleared. After that, -1 marks that nothing is
                    // active.
                    if (selectedIndex >= 0) {
                        getClipAt(getVideoView(this), selectedIndex).visible = true;
                        setStickerLayer(getStickerLayerRef(getEditorPanel(this), getStickerEntry((Sticker) ConfigFlagC.getItemAt(getStickerItems(this), getSelectedStickerIndex(this)))), 0);
                        ViewUtils.refreshTimeline(getVideoView(this));
                    }
                    resetStickerSelection(getStickerListHolder(this));
                    this.activeStickerIndex = -1;
                    AndroidHelper.setFlag(getSeekHolder(this), ConfigFlagC.MASK_C ^ 0xfffffeb3);
                    setPanelEnabled(getEditorPanel(this), false);
                    setPanelVisible(getEditorPanel(this), false);
                    long l = ConfigFlagC.getDuration(getVideoView(this));
                    // The range passed is l and l - (0 - 5000), that is l + 5000. For example, l =
                    // 12000 gives 12000 and 17000.
                    commitTransaction(buildTransaction(beginTransaction(getFragmentManager(getFragmentContainer(this)), 0x80f5ffec ^ ConfigFlagE.TAG_BASE, createStickerArgs(getStickerHolder(this), l, l - (0L - 5000L), AndroidHelper.MASK_B ^ 0xfffffc3a, 0, this)), null));
                    // Controls stay off until onItemUpdated turns them back on.
                    setControlsEnabledInternal(this, false);
                    break;
                }
            case R.id.btn_add_text:
                pausePlayback(this);
                showTextEditor(this, AndroidHelper.getTextArgs());
                setControlsEnabledInternal(this, false);
                break;
            default:
                {
                    // The same value is used to hide the music panel from its back button and
                    // after deleting music.
                    int hidden = MediaViewHelper.ID_BASE ^ 0x3b4;
                    switch (id) {
                        case R.id.btn_back:
                            MediaViewHelper.pressBack(this);
                            break;
                        case R.id.btn_back_edit_music:
                            AndroidHelper.setFlag(getMusicPanel(this), hidden);
                            break;
                        case R.id.btn_delete_music:
                            // Acts only when a music item is selected. It undoes onTrimChanged by
                            // restoring volume 1.0, releasing the cache and clearing the track.
                            if (getSelectedItem(this) != null) {
                                int flag = getStickerFlag(AndroidHelper.getDeleteArgs());
                                // the view id is picked bit by bit from two masked constants
                                AndroidHelper.setFlag(ViewUtils.findViewById(this, 0x7f0ad947 & ~flag | 0x80f526b8 & flag), hidden);
                                ConfigFlagE.setVolume(getVideoView(this), 1.0f);
                                releaseSticker(getStickerCache(this));
                                this.musicTrack = null;
                                AndroidHelper.setFlag(getPreviewView(this), 0);
                            }
                            break;
                        case R.id.btn_effect:
                            // Edit modes are 0 for ratio, 1 for effect, 2 for frame and 3 for
                            // filter.
                            setEditMode(this, 1);
                            break;
                        case R.id.btn_filter:
                            setEditMode(this, 3);
                            break;
                        case R.id.btn_frame:
                            setEditMode(this, 2);
                            break;
                        case R.id.btn_music:
                            AndroidHelper.setFlag(getMusicPanel(this), 0);
                            break;
                        case R.id.btn_play_pause:
                            togglePlayback(this);
                            break;
                        case R.id.btn_save:
                            {
                                if (ConfigFlagE.hasUnsavedChanges(getVideoView(this))) {
                                    pausePlayback(this);
                                }
                                isPreviewBusy(this);
                                isStickerBusy(this);
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                VideoEditorActivity activity = this;
                                // Only the positive button goes to onSaveConfirmed; the negative
                                // button has a null listener and just closes the dialog.
                                setNegativeButton(setPositiveButton(setDialogMessage(setDialogTitle(builder,
                                        0x80ecff9e ^ ConfigFlagE.TAG_BASE),
                                        0x80ecffca ^ StringDecoder.KEY_A),
                                        0x80ecfcde ^ ViewUtils.TAG_KEY,
                                        (DialogInterface.OnClickListener) (dialog, which) -> onSaveConfirmed(activity, dialog, which)),
                                        0xfefbfe7c ^ ViewUtils.TAG_KEY, null);
                                showAlert(builder);
                                break;
                            }
                        case R.id.btn_setting:
                            openSettings(this);
                            break;
                        case R.id.btn_sticker:
                            AndroidHelper.setFlag(getStickerPanel(this), 0);
                            break;
                        case R.id.btn_text:
                            AndroidHelper.setFlag(getTextPanel(this), 0);
                            break;
                        case R.id.icon_watermark:
                        // Both watermark views share one handler.
                        case R.id.remove_watermark:
                            onWatermarkClick(this);
                            break;
                        default:
                            {
                                // backgrounds of the selected and the other ratio buttons
                                int selectedBackground = 0x7f0802dd ^ MediaViewHelper.ID_BASE;
                                int normalBackground = 0x80f7fc67 ^ ConfigFlagE.TAG_BASE;
                                switch (id) {
                                    case R.id.btn_ratio:
                                        setEditMode(this, 0);
                                        break;
                                    case R.id.btn_ratio_16_9:
                                        // Each ratio button sets the index, then calls
                                        // updateAspectRatio, then gives exactly one ratio view the
                                        // selected background. Views 1 to 4 belong to 1:1, 16:9,
                                        // 4:3 and 9:16.
                                        this.aspectRatioIndex = 0;
                                        updateAspectRatio(this);
                                        AndroidHelper.setBackgroundRes(getRatioView1(this), normalBackground);
                                        AndroidHelper.setBackgroundRes(getRatioView2(this), selectedBackground);
                                        AndroidHelper.setBackgroundRes(getRatioView3(this), normalBackground);
                                        AndroidHelper.setBackgroundRes(getRatioView4(this), normalBackground);
                                        break;
                                    case R.id.btn_ratio_1_1:
                                        this.aspectRatioIndex = 2;
                                        updateAspectRatio(this);
                                        AndroidHelper.setBackgroundRes(getRatioView1(this), selectedBackground);
                                        AndroidHelper.setBackgroundRes(getRatioView2(this), normalBackground);
                                        AndroidHelper.setBackgroundRes(getRatioView3(this), normalBackground);
                                        AndroidHelper.setBackgroundRes(getRatioView4(this), normalBackground);
                                        break;
                                    case R.id.btn_ratio_4_3:
                                        this.aspectRatioIndex = 1;
                                        updateAspectRatio(this);
                                        AndroidHelper.setBackgroundRes(getRatioView1(this), normalBackground);
                                        AndroidHelper.setBackgroundRes(getRatioView2(this), normalBackground);
                                        AndroidHelper.setBackgroundRes(getRatioView3(this), selectedBackground);
                                        AndroidHelper.setBackgroundRes(getRatioView4(this), normalBackground);
                                        break;
                                    case R.id.btn_ratio_9_16:
                                        this.aspectRatioIndex = 3;
                                        updateAspectRatio(this);
                                        AndroidHelper.setBackgroundRes(getRatioView1(this), normalBackground);
                                        AndroidHelper.setBackgroundRes(getRatioView2(this), normalBackground);
                                        AndroidHelper.setBackgroundRes(getRatioView3(this), normalBackground);
                                        AndroidHelper.setBackgroundRes(getRatioView4(this), selectedBackground);
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            }
                    }
                    break;
                }
        }
    }
}
