package com.media.bstech.slideshow.editor;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.service.AndroidHelper;
import com.media.bstech.slideshow.ui.MusicChooserFragment;
import com.media.bstech.slideshow.ui.ConfigFlagE;
import com.media.bstech.slideshow.ui.ConfigFlagC;

import java.io.File;
import java.util.List;

import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;
import app.core.MediaClip;
import app.core.Playback;
import app.core.FilePicker;
import app.core.TimelineHost;
import app.core.FileRepository;
import app.core.ControlView;
import app.core.Sticker;

/**
 * Editor screen that receives view clicks, seek bar changes, timeline callbacks and music trim
 * callbacks. The methods below keep the sticker view, the clip list and the seek bar pointing at
 * the same position.
 */
public class VideoEditorActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, TimelineHost.Callback, MusicChooserFragment.TrimListener {

    private boolean isPlaying;
    private static final int ACTION_SEEK = 1;

    private static final int ACTION_REFRESH = 4;
    private View bottomBar2;
    /**
     * Set by selectClip2 to the clip whose sticker was just unlocked.
     */
    private int activeStickerIndex;
    private boolean dialogShowing = false;
    /**
     * Holds the strings last passed to MediaViewHelper.setColors by applyColor, one per channel.
     */
    private String[] colorStrings;

    private void showRadioChoiceDialog() {
        // Any pending preview update is applied before the dialog opens.
        if (ConfigFlagE.needsUpdate(getStickerView(this))) {
            updatePreview(this);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        setDialogTitle(builder, 0x80ecfe6d ^ ConfigFlagE.dialogFlag);
        int choice = getDefaultChoice(this);
        LayoutInflater inflater = ConfigFlagC.getLayoutInflater(this);
        // resource ids are stored masked and are unmasked at runtime
        int layoutKey = resolveResId(AndroidHelper.getRootLayoutId());
        // The two constants are bitwise complements, so this select is a plain XOR: 0x7f1766fa ^
        // layoutKey. For example, with c = 0b1100 and key 0b0110 the result is 0b1010.
        int layoutMasked = 0x7f1766fa & ~layoutKey | 0x80e89905 & layoutKey;
        int containerKey = resolveResId(ConfigFlagC.getContainerId());
        // The form x & ~k | ~x & k is x ^ k. The final id is 0x7f1766fa ^ layoutKey ^
        // containerKey, and the order of the keys does not matter.
        View view = ConfigFlagC.inflate(inflater, layoutMasked & ~containerKey | ~layoutMasked & containerKey, null);
        int groupKey = resolveResId(ConfigFlagC.getRadioGroupId());
        // The constant pairs here and at the button lookups below are also complements, so each
        // reduces to constant ^ key.
        int groupMasked = 0x7f10662f & ~groupKey | 0x80ef99d0 & groupKey;
        int radioAKey = resolveResId(AndroidHelper.getRadioAId());
        RadioButton radioA = (RadioButton) ConfigFlagE.findViewById(view, groupMasked & ~radioAKey | ~groupMasked & radioAKey);
        int radioBKey = resolveResId(MediaViewHelper.getRadioBId());
        RadioButton radioB = (RadioButton) ConfigFlagE.findViewById(view, 0x7f10cd8d & ~radioBKey | 0x80ef3272 & radioBKey);
        // Only 0 checks radioB. Every other value checks radioA, including negative ones.
        if (choice == 0) {
            ViewUtils.setChecked(radioB, true);
        } else {
            ViewUtils.setChecked(radioA, true);
        }
        int okKey = resolveResId(ConfigFlagE.getOkButtonId());
        ConfigFlagC.setOnClickListener(ConfigFlagE.findViewById(view, 0x7f10c4dc & ~okKey | 0x80ef3b23 & okKey),
                (View.OnClickListener) clicked -> onRadioOptionClick(radioA, radioB, clicked));
        int cancelKey = resolveResId(ConfigFlagE.getCancelButtonId());
        int cancelMasked = 0x7f0a7a17 & ~cancelKey | 0x80f585e8 & cancelKey;
        int applyKey = resolveResId(ViewUtils.getApplyButtonId());
        ConfigFlagC.setOnClickListener(ConfigFlagE.findViewById(view, cancelMasked & ~applyKey | ~cancelMasked & applyKey),
                (View.OnClickListener) clicked -> {
            onConfirmClick(radioA, radioB, clicked);
            if (ViewUtils.debugLevel() >= 0) {
                Float debugFloat = Float.decode(AndroidHelper.getDebugValue("C1AbDtuF5z82x3KuzgDCYYskIan"));
                System.out.println(debugFloat);
            }
        });
        setDialogView(builder, view);
        VideoEditorActivity activity = this;
        setPositiveButton2(builder, 0xfefbfebd ^ ConfigFlagC.buttonFlag,
                (DialogInterface.OnClickListener) (dialog, which) -> onRadioConfirmed(activity, radioB, dialog, which));
        setNegativeButton2(builder, 0xfefbfd38 ^ ConfigFlagE.dialogFlag, null);
        showDialog(builder);
        if (ConfigFlagE.debugLevel() >= 0) {
            String debugText = AndroidHelper.getDebugValue("XYluZPim06HZ");
            System.out.println(debugText);
        }
    }

    private void prepareFileEntries() {
        List tracks = getCurrentTrackList();
        FilePicker.FileEntry firstEntry = new FilePicker.FileEntry(StringDecoder.decode(getCipherKey(), 280,
                MediaViewHelper.flagX ^ 0x3bb, 828), AndroidHelper.getSeparator());
        ConfigFlagE.addFileEntry(getContext2(this), firstEntry);
        // The step is flagX ^ 0x3bd, read at runtime. The loop only ends if that value is
        // positive.
        for (int index = 0; index < MediaViewHelper.getListSize(tracks); index = (MediaViewHelper.flagX ^ 0x3bd) + index) {
            String fileName = getFileName((FileRepository.FileItem) ConfigFlagC.getListItem(tracks, index));
            FilePicker.FileEntry trackEntry = new FilePicker.FileEntry(getFilePath((FileRepository.FileItem) ConfigFlagC.getListItem(tracks, index)),
                    fileName);
            // Track entries are added only when their file exists on disk. The first entry is
            // always added.
            if (ConfigFlagC.exists(new File(toFilePath(trackEntry)))) {
                ConfigFlagE.addFileEntry(getContext2(this), trackEntry);
            }
        }
        int number = 1;
        while (true) {
            // The name array is fetched again on every pass. The bound follows its current length,
            // and labels are numbered from 1.
            String[] fileNames = getFileNames();
            if (number > fileNames.length) {
                break;
            }
            StringBuilder labelBuilder = new StringBuilder();
            ViewUtils.appendString(labelBuilder, ConfigFlagE.formatString(getCipherKey(), 287, ConfigFlagC.buttonFlag ^ 0xfffffebb, 2781));
            AndroidHelper.appendInt(labelBuilder, number);
            ViewUtils.appendString(labelBuilder, StringDecoder.decode(getCipherKey(), 299, AndroidHelper.flagZ ^ 0x3c1, 2242));
            String label = ConfigFlagE.buildString(labelBuilder);
            FilePicker.FileEntry namedEntry = new FilePicker.FileEntry(fileNames[(StringDecoder.flagW ^ 0x23e) + number], label);
            ConfigFlagE.addFileEntry(getContext2(this), namedEntry);
            number += StringDecoder.flagW ^ 0xfffffdc0;
        }
        if (StringDecoder.debugLevel() >= 0) {
            String debugText = ConfigFlagE.getDebugValue("3Kq9WwGUXsJManxF6DkAm");
            System.out.println(debugText);
        }
    }

    private void selectClip2(int position) {
        if (ConfigFlagE.needsUpdate(getStickerView(this))) {
            updatePreview(this);
        }
        int clipIndex = getFirstClipIndex(getClips2(this));
        int selectedIndex = getSelectedIndex(this);
        // A negative index means no sticker is selected. The previously selected sticker is locked
        // before the new one is unlocked, so at most one stays editable.
        if (selectedIndex >= 0) {
            getStickerAt(getStickerView(this), selectedIndex).locked = true;
            selectSticker(findSticker(getStickerViewOf(this),
                    getStickerId((Sticker) ConfigFlagC.getListItem(getClipsOf(this), getSelectedIndex(this)))), 0);
            ViewUtils.invalidate(getStickerView(this));
        }
        this.activeStickerIndex = clipIndex;
        MediaClip clip = getClipAt(getClipsRef(), clipIndex);
        getStickerAt(getStickerView(this), clipIndex).locked = false;
        long duration = getDuration(clip);
        // The duration is cast to int. Values above Integer.MAX_VALUE wrap.
        setTimelineOffset(this, (int) duration);
        // The seek bar counts whole units of 1000. For example, 12500 gives progress 12 because
        // the remainder is truncated.
        ConfigFlagC.setProgress(getSeekBar(this), (int) (duration / 1000L));
        com.xiaopo.flying.sticker.FEIZHRYL sticker = findSticker(getStickerViewOf(this),
                getStickerId((Sticker) ConfigFlagC.getListItem(getClipsOf(this), clipIndex)));
        selectSticker(sticker, MediaViewHelper.flagX ^ 0x343);
        setTools(getStickerViewOf(this), ConfigFlagE.makeControlGroup(new ControlView[]{getToolA(this), getToolB(this), getToolC(this)}));
        setFocusView(getStickerViewOf(this), sticker);
        setEnabled2(getStickerViewOf(this), true);
        AndroidHelper.refreshLayout(getStickerViewOf(this));
        seekTo(this, duration);
        setTimelineEnabled(getStickerViewOf(this), false);
    }

    private void applyColor(int color) {
        // Each channel is scaled to 0..1. For example, 128 becomes about 0.502.
        float red = ConfigFlagC.red(color) / 255.0f;
        float green = ConfigFlagE.green(color) / 255.0f;
        float blue = ViewUtils.getBlue(color) / 255.0f;
        String[] channels = new String[3];
        StringBuilder redBuilder = new StringBuilder();
        AndroidHelper.appendFloat(redBuilder, red);
        String separator = AndroidHelper.getSeparator();
        ViewUtils.appendString(redBuilder, separator);
        // Every channel string ends with the separator, including the last one.
        channels[0] = ConfigFlagE.buildString(redBuilder);
        StringBuilder greenBuilder = new StringBuilder();
        AndroidHelper.appendFloat(greenBuilder, green);
        ViewUtils.appendString(greenBuilder, separator);
        channels[1] = ConfigFlagE.buildString(greenBuilder);
        StringBuilder blueBuilder = new StringBuilder();
        AndroidHelper.appendFloat(blueBuilder, blue);
        ViewUtils.appendString(blueBuilder, separator);
        channels[2] = ConfigFlagE.buildString(blueBuilder);
        this.colorStrings = channels;
        MediaViewHelper.setColors(getStickerView(this), this.colorStrings);
        if (ViewUtils.debugLevel() >= 0) {
            Integer debugNumber = Integer.valueOf(ConfigFlagE.getDebugValue("rEoTRb"));
            System.out.println(debugNumber);
        }
    }

    private void onTextInputConfirmed(EditText input, String oldText, DialogInterface dialog, int which) {
        int index = 0;
        String newText = ConfigFlagE.trimText(ViewUtils.getText(ViewUtils.getEditable(input)));
        // Text that is empty after trimming is not applied. A toast is shown, input is closed, and
        // the dialog is still dismissed below.
        if (ConfigFlagE.isEmpty(newText)) {
            AndroidHelper.showToast(ViewUtils.getString(this, 0x80ecfcec ^ ConfigFlagC.buttonFlag, 0));
            ViewUtils.closeInput(this);
        } else if (!ViewUtils.equalsText(oldText)) {
            com.xiaopo.flying.sticker.CAGJPTRQ textSticker = (com.xiaopo.flying.sticker.CAGJPTRQ) getStickerFromList(getStickerViewOf(this));
            setTextValue(textSticker, newText);
            setTextSticker(textSticker);
            int stickerId = getCurrentStickerId(getStickerViewOf(this));
            // Only the first clip whose sticker id matches is updated, and the adapter is notified
            // for that row alone.
            for (; index < MediaViewHelper.getListSize(getClipsOf2(this)); index += ConfigFlagE.dialogFlag ^ 0xfffffd39) {
                if (getStickerId((Sticker) ConfigFlagC.getListItem(getClipsOf2(this), index)) == stickerId) {
                    ((Sticker) ConfigFlagC.getListItem(getClipsOf2(this), index)).text = newText;
                    notifyItemChanged(getAdapter(this), index);
                    break;
                }
            }
        } else {
            setDisplayText(this, newText);
            long start = ConfigFlagC.getPosition(getStickerView(this));
            if (isSeeking(this)) {
                // While seeking, playback restarts from 0 instead of the current position.
                start = 0L;
            }
            // The end is start + 5000. For example, start 2000 plays up to 7000.
            seekAndPlay(this, start, start - (0L - 5000L), -1, 0, false);
        }
        // Reached from all three branches, so the dialog always closes.
        ConfigFlagC.dismiss(dialog);
        if (ConfigFlagE.debugLevel() >= 0) {
            Float debugFloat = Float.valueOf(ConfigFlagE.getDebugValue("25bp6LbQz3i7DuT1vFcpx1Nzj"));
            System.out.println(debugFloat);
        }
    }

    static void callSeekTo(VideoEditorActivity activity, long position) {
        seekTo(activity, position);
    }

    private void onPlayButtonClick(View view) {
        setPlayMode(this, ACTION_SEEK);
    }

    static List clipsOf(VideoEditorActivity activity) {
        return getClipsOf2(activity);
    }

    private void updateTimelineState(boolean enabled) {
        setTools(getStickerViewOf(this), ConfigFlagE.makeControlGroup(new ControlView[]{getToolA(this), getToolB(this), getToolC(this)}));
        setStickerLocked(getStickerViewOf(this), false);
        setStickerConstrained(getStickerViewOf(this), true);
        if (AndroidHelper.debugLevel() >= 0) {
            Double debugDouble = Double.decode(ConfigFlagC.getDebugNumber("MC8x"));
            System.out.println(debugDouble);
        }
    }

    static void callUpdatePreview(VideoEditorActivity activity) {
        updatePreview(activity);
    }

    private void closeEditor() {
        // While seeking, the seek state is reset and playback volume is set before the editor is
        // dismissed. dialogShowing is cleared only on this path.
        if (isSeeking(this)) {
            AndroidHelper.setSeekState(getStickerView(this), 0);
            if (getToolbar(this) != null) {
                Playback playback = getPlayback(this);
                if (playback != null) {
                    setVolume(playback, 0xfffffffffffffd38L ^ ConfigFlagE.dialogFlag);
                }
            }
            dismissEditor(this);
            this.dialogShowing = false;
        } else if (ConfigFlagE.needsUpdate(getStickerView(this))) {
            // A pending preview update takes precedence. The editor stays open in this case.
            updatePreview(this);
        } else {
            dismissEditor(this);
        }
    }

    static View contentRootOf(VideoEditorActivity activity) {
        return getContentRoot(activity);
    }

    private void showTextInputDialog(String text) {
        View view = MediaViewHelper.inflateLayout(this, 0x7f0d03e4 ^ MediaViewHelper.flagX, null);
        int inputKey = resolveResId(ConfigFlagE.getTextInputId());
        EditText input = (EditText) ConfigFlagE.findViewById(view, 0x7f10c828 & ~inputKey | 0x80ef37d7 & inputKey);
        AndroidHelper.setText(input, text);
        // Places the cursor after the existing text.
        ConfigFlagE.setSelection(input, ConfigFlagE.lengthOf(text));
        // Not cancelable, so the dialog closes only through its buttons.
        AlertDialog.Builder builder = setDialogCancelable(setDialogView(setDialogTitle(new AlertDialog.Builder(this),
                0x80ecff8a ^ ConfigFlagC.buttonFlag), view), false);
        VideoEditorActivity activity = this;
        DialogInterface.OnClickListener confirmListener = (dialog, which) -> {
            handleTextInput(activity, input, text, dialog, which);
            if (ConfigFlagE.debugLevel() >= 0) {
                Float debugFloat = Float.decode(ConfigFlagC.getDebugNumber("nh1FkKW7S5M7OpzBPsCRRf4qUJN"));
                System.out.println(debugFloat);
            }
        };
        AlertDialog.Builder builderWithPositive = setPositiveButton2(builder,
                0x10403cf ^ AndroidHelper.flagZ, confirmListener);
        DialogInterface.OnClickListener cancelListener = (dialog, which) -> onCancelClick(activity, dialog, which);
        AlertDialog alertDialog = createDialog(setNegativeButton2(builderWithPositive,
                0x10403c5 ^ AndroidHelper.flagZ, cancelListener));
        // The colour is applied only when a button is returned. Otherwise the dialog shows with
        // its default styling.
        if (AndroidHelper.getButton(alertDialog) != null) {
            ViewUtils.setTextColor(AndroidHelper.getButton(alertDialog), MediaViewHelper.flagX ^ 0x3b8);
        }
        AndroidHelper.show(alertDialog);
    }
}
