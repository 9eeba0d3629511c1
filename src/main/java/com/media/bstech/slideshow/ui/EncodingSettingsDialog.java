/*
 * Shows an AlertDialog for four encoding settings (encoder, video bitrate, frame rate and audio
 * bitrate) and keeps the chosen values in fields until the positive button writes them to
 * AppPrefs. onCreateDialog inflates the layout, finds the labels and anchors, loads each value
 * through AppPrefs, fills the labels and registers this fragment as click listener on four rows.
 * onClick opens the popup for the tapped row. Frame-rate and video-bitrate picks go to
 * FrameRateListener and VideoBitrateListener, which write back through package-private bridges;
 * encoder and audio picks are handled here. Nearly every field access goes through a static helper
 * that acts only when a guard comparison holds and otherwise returns 0, null or false, so
 * onCreateDialog must run before any popup opens.
 */
package com.media.bstech.slideshow.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.service.AndroidHelper;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import app.core.ClickListeners;
import app.core.AppPrefs;
import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;

/**
 * Settings dialog with four rows: encoder, video bitrate, frame rate and audio bitrate. Every time
 * the dialog is built, the values are read from AppPrefs. The popups change only these fields.
 * Nothing reaches storage until the positive button runs saveSettings. No field is saved with the
 * fragment state, so rebuilding the dialog drops any unsaved choice.
 */
public class EncodingSettingsDialog extends androidx.fragment.app.DialogFragment implements View.OnClickListener {

    /**
     * Callback run by notifyListenerAndDismiss, which the two listener classes reach through
     * applySettings; saveSettings does not call it.
     */
    public interface OnSettingsAppliedListener {
        void onSettingsApplied();
    }

    /**
     * Loaded in onCreateDialog and changed by onEncoderSelected. It chooses which video bitrate
     * menu resource is inflated and whether the bitrate label is shown in the divided form.
     */
    private int encoder; // 0 hardware, 1 x264
    /**
     * Holds a whole menu value such as 5 or 100 once picked through VideoBitrateListener. With
     * encoder 1 that listener shows 15 as 1.5 through the format string and 20 as 2 followed by
     * the suffix.
     */
    private int videoBitrate;
    /**
     * Set from the audio menu to 96, 128, 256, 320 or 512; onCreateDialog replaces any loaded
     * value below 96 with 128.
     */
    private int audioBitrate;
    /**
     * Set by FrameRateListener to 24, 30, 40, 50 or 60; an item id outside these keeps the
     * previous value.
     */
    private int frameRate;

    /**
     * Set true in onCreateDialog and never cleared in this class. The popups pick their menu
     * resource by it, and both listeners take their apply-and-dismiss path only while it is false.
     */
    private boolean dialogCreated;
    /**
     * These views are assigned only in onCreateDialog and stay null until then; the menu handlers
     * write their new labels into them.
     */
    private TextView encoderLabel;
    private TextView videoBitrateText;
    private TextView frameRateText;
    private TextView audioBitrateText;

    private OnSettingsAppliedListener listener;
    /**
     * Anchor views for the popups, also assigned only in onCreateDialog, so opening a popup before
     * the dialog is built has no anchor.
     */
    private View videoBitrateAnchor;
    private View audioBitrateAnchor;
    private View frameRateAnchor;
    private View encoderAnchor;

    /**
     * Character table read only through getEncodedChars and passed with an offset to the decode
     * helpers that produce the suffixes and format strings in the labels.
     */
    private static final short[] encodedChars = {
            652, 737, 718, 732, 735, 2296, 2226, 2230, 2228, 1740, 1735, 1753, 1752,
            1679, 1737, 1700, 1675, 1689, 1690, 2279, 2254, 2269, 2251, 2264, 2254, 2269, 2250, 1534, 1461, 1468, 1454,
            1453, 2955, 3046, 3017, 3035, 3032, 806, 813, 819, 818, 869, 803, 846, 865, 883, 880, 2351, 2377, 2399,
            2396, 870, 813, 804, 822, 821, 860, 885, 870, 880, 867, 885, 870, 881, 2140, 2070, 2066, 2064
    };

    /**
     * Public no-argument constructor, as the fragment framework needs to recreate the dialog. The
     * guarded block only prints a value and sets no field.
     */
    public EncodingSettingsDialog() {
        if (MediaViewHelper.guard() >= 0) {
            long parseLong = Long.parseLong(AndroidHelper.mask("NRniJNaDo2TI0IgIrJ"));
            System.out.println(parseLong);
        }
    }

    /**
     * Creates a new instance that reports to the given listener.
     *
     * @param listener    The callback that will run.
     */
    public static EncodingSettingsDialog newInstance(OnSettingsAppliedListener listener) {
        EncodingSettingsDialog frag = new EncodingSettingsDialog();
        // The listener lives only in this field and is not put in the fragment arguments, so a
        // dialog recreated by the system has a null listener and notifyListenerAndDismiss skips
        // the callback.
        frag.listener = listener;
        return frag;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Captured once and reused by the load calls and by the positive-button lambda, which
        // passes it on to saveSettings.
        final Context context = ViewUtils.requireContext(this);
        // Marked before any popup can be opened; see the dialogCreated field for what reads it.
        dialogCreated = true;
        // The theme and title resource ids come from XOR of a constant with a helper class key, so
        // they follow whatever value that key holds.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, 0x80ebfeba ^ PopupHelper.key);
        LayoutHelper.setTitle(builder, 0x80ecff75 ^ StringDecoder.key);
        // get the inflater and inflate the XML layout for the dialog
        LayoutInflater inflater = AndroidHelper.getLayoutInflater(ViewUtils.requireActivity(this));
        // Ids are assembled in two steps: a & ~p | b & p takes each bit from the first constant
        // where p is 0 and from the second where p is 1, then x & ~s | ~x & s equals x ^ s. With
        // layoutPart and layoutSalt both 0 the result is just 0x7f0d150a. Every lookup below
        // follows this pattern, some with only the first step.
        int layoutPart = resolveId(MediaViewHelper.layoutSeed());
        int layoutBase = 0x7f0d150a & ~layoutPart | 0x80f2eaf5 & layoutPart;
        int layoutSalt = resolveId(LayoutHelper.layoutMask());
        View view = PopupHelper.inflateLayout(inflater, layoutBase & ~layoutSalt | ~layoutBase & layoutSalt, null);
        // Get the dialog controls
        int labelPart = resolveId(MediaViewHelper.encoderLabelSeed());
        int labelBase = 0x7f0a0c7e & ~labelPart | 0x80f5f381 & labelPart;
        int labelSalt = resolveId(AndroidHelper.encoderLabelMask());
        encoderLabel = (TextView) LayoutHelper.findViewById(view, labelBase & ~labelSalt | ~labelBase & labelSalt);
        int videoTextPart = resolveId(PopupHelper.videoBitrateTextSeed());
        // Single-step id: the bit merge alone gives the view id, with no second XOR.
        videoBitrateText = (TextView) LayoutHelper.findViewById(view, 0x7f10a23b & ~videoTextPart | 0x80ef5dc4 & videoTextPart);
        int frameTextPart = resolveId(AndroidHelper.frameRateTextSeed());
        frameRateText = (TextView) LayoutHelper.findViewById(view, 0x7f10bfda & ~frameTextPart | 0x80ef4025 & frameTextPart);
        int audioTextPart = resolveId(ViewUtils.audioBitrateTextSeed());
        int audioTextBase = 0x7f0a01f9 & ~audioTextPart | 0x80f5fe06 & audioTextPart;
        int audioTextSalt = resolveId(ViewUtils.audioBitrateTextMask());
        audioBitrateText = (TextView) LayoutHelper.findViewById(view, audioTextBase & ~audioTextSalt | ~audioTextBase & audioTextSalt);
        int videoAnchorPart = resolveId(ViewUtils.videoBitrateAnchorSeed());
        // Anchor lookups use the same merge; the anchors are what the popups attach to in the show
        // methods.
        videoBitrateAnchor = LayoutHelper.findViewById(view, 0x7f10a79f & ~videoAnchorPart | 0x80ef5860 & videoAnchorPart);
        int audioAnchorPart = resolveId(MediaViewHelper.audioBitrateAnchorSeed());
        int audioAnchorBase = 0x7f0a657d & ~audioAnchorPart | 0x80f59a82 & audioAnchorPart;
        int audioAnchorSalt = resolveId(LayoutHelper.audioBitrateAnchorMask());
        audioBitrateAnchor = LayoutHelper.findViewById(view, audioAnchorBase & ~audioAnchorSalt | ~audioAnchorBase & audioAnchorSalt);
        int frameAnchorPart = resolveId(MediaViewHelper.frameRateAnchorSeed());
        int frameAnchorBase = 0x7f0a76de & ~frameAnchorPart | 0x80f58921 & frameAnchorPart;
        int frameAnchorSalt = resolveId(ViewUtils.frameRateAnchorMask());
        frameRateAnchor = LayoutHelper.findViewById(view, frameAnchorBase & ~frameAnchorSalt | ~frameAnchorBase & frameAnchorSalt);
        int encoderAnchorPart = resolveId(ViewUtils.encoderAnchorSeed());
        encoderAnchor = LayoutHelper.findViewById(view, 0x7f10c9f0 & ~encoderAnchorPart | 0x80ef360f & encoderAnchorPart);

        // Set the Video values
        videoBitrate = loadVideoBitrate(context);
        // The encoder is read from storage here, before the encoder field is assigned further
        // down, so this label follows the stored encoder rather than the field.
        int storedEncoder = loadEncoder(ViewUtils.requireContext(this));
        // Suffix shared by the whole-number branches below.
        String bitSug = MediaViewHelper.decode(getEncodedChars(), 32, StringDecoder.key ^ 0xfffffdc4, 2987);
        // For encoder 1 the label is shown divided: when the bitrate divides evenly by the
        // key-derived divisor, the quotient plus suffix is shown; otherwise bitrate / 10.0F goes
        // through a format string.
        if (storedEncoder == 1) {
            int bitrate = getVideoBitrate(this);
            if (bitrate % (AndroidHelper.key ^ 0x3cf) == 0) {
                TextView bitrateView = getVideoBitrateText(this);
                StringBuilder bitrateBuilder = new StringBuilder();
                AndroidHelper.append(bitrateBuilder, getVideoBitrate(this) / (AndroidHelper.key ^ 0x3cf));
                ViewUtils.append(bitrateBuilder, bitSug);
                ViewUtils.setText(bitrateView, LayoutHelper.asString(bitrateBuilder));
            } else {
                TextView bitrateView = getVideoBitrateText(this);
                // For example a bitrate of 15 becomes 1.5F before formatting.
                Float videoBitrateDec = ViewUtils.boxFloat(bitrate / 10.0F);
                ViewUtils.setText(bitrateView, AndroidHelper.format(MediaViewHelper.decode(getEncodedChars(), 37,
                        ViewUtils.key ^ 0xfffffe76, 771), new Object[]{videoBitrateDec}));
            }
        } else {
            // Any encoder value other than 1 shows the raw number, so 20 is shown as 20 followed
            // by the suffix.
            TextView bitrateView = getVideoBitrateText(this);
            StringBuilder bitrateBuilder = new StringBuilder();
            AndroidHelper.append(bitrateBuilder, getVideoBitrate(this));
            ViewUtils.append(bitrateBuilder, bitSug);
            ViewUtils.setText(bitrateView, LayoutHelper.asString(bitrateBuilder));
        }

        // The label is built from readFrameRate, which returns 0 instead of the field when its
        // guard fails.
        frameRate = loadFrameRate(context);
        TextView frameRateView = getFrameRateText(this);
        StringBuilder frameRateBuilder = new StringBuilder();
        AndroidHelper.append(frameRateBuilder, readFrameRate(this));
        ViewUtils.append(frameRateBuilder, LayoutHelper.decode(getEncodedChars(), 47, ViewUtils.key ^ 0xfffffe78, 2319));
        ViewUtils.setText(frameRateView, LayoutHelper.asString(frameRateBuilder));

        // Set the audio bitrate
        audioBitrate = loadAudioBitrate(context);
        // Loaded values under 96 fall back to 128, including the 0 that loadAudioBitrate returns
        // when its guard fails; 64 becomes 128, while 96 is kept.
        if (audioBitrate < 96) {
            audioBitrate = 128;
        }
        TextView audioBitrateView = getAudioBitrateText(this);
        StringBuilder audioBuilder = new StringBuilder();
        AndroidHelper.append(audioBuilder, getAudioBitrate(this));
        ViewUtils.append(audioBuilder, MediaViewHelper.decode(getEncodedChars(), 51, MediaViewHelper.key ^ 0x3b9, 838));
        ViewUtils.setText(audioBitrateView, LayoutHelper.asString(audioBuilder));

        // Set the encoder
        encoder = loadEncoder(context);
        // Encoder 0 gets the first label; any other value, not only 1, gets the second.
        if (encoder == 0) {
            ViewUtils.setText(getEncoderLabel(this), StringDecoder.decode(getEncodedChars(), 56, LayoutHelper.key ^ 0xfffffd30, 788));
        } else {
            ViewUtils.setText(getEncoderLabel(this), MediaViewHelper.decode(getEncodedChars(), 64, ViewUtils.key ^ 0xfffffe78, 2084));
        }

        // Setup listeners for the following : show pop-ups
        int firstRowPart = resolveId(MediaViewHelper.firstRowSeed());
        // The four rows get this fragment as OnClickListener; onClick then dispatches on the
        // clicked view's id.
        int firstRowBase = 0x7f10b0af & ~firstRowPart | 0x80ef4f50 & firstRowPart;
        int firstRowSalt = resolveId(AndroidHelper.firstRowMask());
        PopupHelper.setOnClickListener(LayoutHelper.findViewById(view, firstRowBase & ~firstRowSalt | ~firstRowBase & firstRowSalt), this);
        int secondRowPart = resolveId(MediaViewHelper.secondRowSeed());
        PopupHelper.setOnClickListener(LayoutHelper.findViewById(view, 0x7f10aa1f & ~secondRowPart | 0x80ef55e0 & secondRowPart), this);
        int thirdRowPart = resolveId(MediaViewHelper.thirdRowSeed());
        PopupHelper.setOnClickListener(LayoutHelper.findViewById(view, 0x7f10afc4 & ~thirdRowPart | 0x80ef503b & thirdRowPart), this);
        int fourthRowPart = resolveId(LayoutHelper.fourthRowSeed());
        int fourthRowBase = 0x7f106a03 & ~fourthRowPart | 0x80ef95fc & fourthRowPart;
        int fourthRowSalt = resolveId(AndroidHelper.fourthRowMask());
        PopupHelper.setOnClickListener(LayoutHelper.findViewById(view, fourthRowBase & ~fourthRowSalt | ~fourthRowBase & fourthRowSalt), this);

        // set the layout and listener then return
        AndroidHelper.setView(builder, view);
        // Captured for the lambda so the positive button saves this fragment's fields with the
        // context taken at the top of the method.
        EncodingSettingsDialog fragment = this;
        MediaViewHelper.setPositiveButton(builder, 0xfefbfd32 ^ LayoutHelper.key,
                (DialogInterface.OnClickListener) (dialogInterface, which) -> callSaveSettings(fragment, context, dialogInterface, which));
        // The negative button gets ClickListeners.defaultListener, or null when that getter's
        // guard fails; this class stores nothing on this path.
        LayoutHelper.setNegativeButton(builder, 0xfefbfdc1 ^ StringDecoder.key, getClickListener());
        return AndroidHelper.create(builder);
    }

    /**
     * Maps the clicked row to its popup by comparing against R ids, while the rows were found
     * through computed ids, so the two sets of ids must match for a click to open anything. An id
     * matching none of the four is ignored.
     */
    @Override
    public void onClick(View v) {
        int id = ViewUtils.getId(v);
        if (id == R.id.video_bitrate) {
            callShowVideoBitrateMenu(this);
        } else if (id == R.id.video_frame_rate) {
            callShowVideoFrameRateMenu(this);
        } else if (id == R.id.audio_bitrate) {
            callShowAudioBitrateMenu(this);
        } else if (id == R.id.video_encoder) {
            showEncoderMenu();
        }
    }

    /**
     * Opens the frame-rate popup only when StringDecoder.guard() is not positive; the second block
     * only prints a value.
     */
    public static void callShowVideoFrameRateMenu(Object controller) {
        if (StringDecoder.guard() <= 0) {
            ((EncodingSettingsDialog) controller).showVideoFrameRateMenu();
        }
        if (PopupHelper.guard() <= 0) {
            Float f = Float.valueOf(AndroidHelper.mask("81YyLfjg41f5fYgkHzE"));
            System.out.println(f);
        }
    }

    /**
     * Builds a MenuBuilder popup anchored on the frame-rate row, chooses one of two menu resources
     * by dialogCreated, and sends picks to a new FrameRateListener. Each click creates a fresh
     * menu and listener.
     */
    @SuppressLint("RestrictedApi")
    private void showVideoFrameRateMenu() {
        androidx.appcompat.view.menu.MenuPopupHelper videoFrameRatePopup;

        androidx.appcompat.view.menu.MenuBuilder m = new androidx.appcompat.view.menu.MenuBuilder(ViewUtils.requireContext(this));
        MenuInflater inflater = new MenuInflater(ViewUtils.requireContext(this));
        if (isDialogCreated(this)) {
            MediaViewHelper.inflateMenu(inflater, 0x80f0fdd2 ^ StringDecoder.key, m);
        } else {
            MediaViewHelper.inflateMenu(inflater, 0x7f0f03d7 ^ AndroidHelper.key, m);
        }
        videoFrameRatePopup = new androidx.appcompat.view.menu.MenuPopupHelper(ViewUtils.requireContext(this), m, getFrameRateAnchor(this));
        setPopupForceIcons(videoFrameRatePopup, true);
        setPopupGravity(videoFrameRatePopup, 0xff7ffdc4 ^ StringDecoder.key);
        setMenuCallback(m, new FrameRateListener(this));
        showMenuPopup(videoFrameRatePopup);

        if (AndroidHelper.guard() >= 0) {
            long parseLong = Long.parseLong(PopupHelper.mask("4QEPPTvBqRWjEAFHiDMbP"));
            System.out.println(parseLong);
        }
    }

    /**
     * Shared by both listener classes: it notifies the listener and dismisses the dialog without
     * writing anything to AppPrefs.
     */
    static void applySettings(EncodingSettingsDialog dialog) {
        callNotifyAndDismiss(dialog);
    }

    /**
     * Same popup setup as the frame-rate menu, but one of four menu resources is chosen, first by
     * encoder 1 or not, then by dialogCreated.
     */
    @SuppressLint("RestrictedApi")
    private void showVideoBitrateMenu() {
        androidx.appcompat.view.menu.MenuPopupHelper videoBitratePopup;

        androidx.appcompat.view.menu.MenuBuilder m = new androidx.appcompat.view.menu.MenuBuilder(ViewUtils.requireContext(this));
        MenuInflater inflater = new MenuInflater(ViewUtils.requireContext(this));
        if (readEncoder(this) == 1) {
            if (isDialogCreated(this)) {
                MediaViewHelper.inflateMenu(inflater, 0x80f0fe6c ^ ViewUtils.key, m);
            } else {
                MediaViewHelper.inflateMenu(inflater, 0x80f0fdce ^ StringDecoder.key, m);
            }
        } else if (isDialogCreated(this)) {
            MediaViewHelper.inflateMenu(inflater, 0x80f0fe72 ^ ViewUtils.key, m);
        } else {
            MediaViewHelper.inflateMenu(inflater, 0x80f0feba ^ PopupHelper.key, m);
        }
        videoBitratePopup = new androidx.appcompat.view.menu.MenuPopupHelper(ViewUtils.requireContext(this), m, getVideoBitrateAnchor(this));
        setPopupForceIcons(videoBitratePopup, true);
        setPopupGravity(videoBitratePopup, 0x8003b9 ^ MediaViewHelper.key);
        setMenuCallback(m, new VideoBitrateListener(this));
        showMenuPopup(videoBitratePopup);
    }

    /**
     * Package-private bridges like this one let FrameRateListener and VideoBitrateListener reach
     * the guarded accessors.
     */
    static boolean checkDialogCreated(EncodingSettingsDialog dialog) {
        return isDialogCreated(dialog);
    }

    static int getFrameRate(EncodingSettingsDialog dialog) {
        return readFrameRate(dialog);
    }

    /**
     * The guarded accessors return the field only when their guard comparison holds and a default
     * otherwise; a caller cannot tell that default from a real 0, null or false.
     */
    public static int readFrameRate(Object controller) {
        if (LayoutHelper.guard() <= 0) {
            return ((EncodingSettingsDialog) controller).frameRate;
        }
        return 0;
    }

    /**
     * Dismisses the given DialogInterface through callDismissDialog; which is passed along but not
     * read.
     */
    public static void onDismissClicked(DialogInterface dialog, int which) {
        callDismissDialog(dialog, which);
    }

    /**
     * Bridge for the positive-button lambda: it casts the Object arguments back and saves only
     * when AndroidHelper.guard() is not positive.
     */
    public static void callSaveSettings(Object controller, Object context, Object dialog, int which) {
        if (AndroidHelper.guard() <= 0) {
            ((EncodingSettingsDialog) controller).saveSettings((Context) context, (DialogInterface) dialog, which);
        }
    }

    static TextView getFrameRateTextView(EncodingSettingsDialog dialog) {
        return getFrameRateText(dialog);
    }

    public static TextView getFrameRateText(Object controller) {
        if (PopupHelper.guard() > 0) {
            return ((EncodingSettingsDialog) controller).frameRateText;
        }
        return null;
    }

    public static View getAudioBitrateAnchor(Object controller) {
        if (LayoutHelper.guard() < 0) {
            return ((EncodingSettingsDialog) controller).audioBitrateAnchor;
        }
        return null;
    }

    /**
     * Read by both popup builders and, through checkDialogCreated, by both listeners.
     */
    public static boolean isDialogCreated(Object controller) {
        if (StringDecoder.guard() < 0) {
            return ((EncodingSettingsDialog) controller).dialogCreated;
        }
        return false;
    }

    public static int readEncoder(Object controller) {
        if (AndroidHelper.guard() < 0) {
            return ((EncodingSettingsDialog) controller).encoder;
        }
        return 0;
    }

    /**
     * Uses a plain PopupMenu rather than MenuBuilder; picks reach onEncoderSelected through
     * callOnEncoderSelected, which returns false when its guard fails.
     */
    private void showEncoderMenu() {
        PopupMenu menu = new PopupMenu(MediaViewHelper.getContext(this), getEncoderAnchor(this));
        PopupHelper.inflatePopup(menu, 0x7f0f03d4 ^ AndroidHelper.key);
        PopupHelper.setPopupMenuGravity(menu, 0xff7ffeb2 ^ PopupHelper.key);
        EncodingSettingsDialog dialog = this;
        MediaViewHelper.setOnMenuItemClickListener(menu, (PopupMenu.OnMenuItemClickListener) item -> callOnEncoderSelected(dialog, item));
        MediaViewHelper.show(menu);
    }

    public static View getEncoderAnchor(Object controller) {
        if (MediaViewHelper.guard() <= 0) {
            return ((EncodingSettingsDialog) controller).encoderAnchor;
        }
        return null;
    }

    public static ClickListeners getClickListener() {
        if (AndroidHelper.guard() < 0) {
            return ClickListeners.defaultListener;
        }
        return null;
    }

    /**
     * The table is returned only when PopupHelper.guard() is not negative; otherwise the decode
     * calls receive null.
     */
    public static short[] getEncodedChars() {
        if (PopupHelper.guard() >= 0) {
            return encodedChars;
        }
        return null;
    }

    public static void callShowAudioBitrateMenu(Object controller) {
        if (StringDecoder.guard() < 0) {
            ((EncodingSettingsDialog) controller).showAudioBitrateMenu();
        }
        if (MediaViewHelper.guard() >= 0) {
            Long l = Long.valueOf(AndroidHelper.mask("Q0yP35V5vKG"));
            System.out.println(l);
        }
    }

    public static void callShowVideoBitrateMenu(Object controller) {
        if (PopupHelper.guard() >= 0) {
            ((EncodingSettingsDialog) controller).showVideoBitrateMenu();
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        PopupHelper.dismissInterface(dialog);
    }

    public static int getVideoBitrate(Object controller) {
        if (AndroidHelper.guard() < 0) {
            return ((EncodingSettingsDialog) controller).videoBitrate;
        }
        return 0;
    }

    public static OnSettingsAppliedListener getListener(Object controller) {
        if (AndroidHelper.guard() < 0) {
            return ((EncodingSettingsDialog) controller).listener;
        }
        return null;
    }

    public static TextView getAudioBitrateText(Object controller) {
        if (LayoutHelper.guard() <= 0) {
            return ((EncodingSettingsDialog) controller).audioBitrateText;
        }
        return null;
    }

    public static View getFrameRateAnchor(Object controller) {
        if (MediaViewHelper.guard() <= 0) {
            return ((EncodingSettingsDialog) controller).frameRateAnchor;
        }
        return null;
    }

    /**
     * Calls the listener if newInstance set one, then dismisses the fragment. The fields are not
     * written to AppPrefs on this path, so the next dialog loads the earlier stored values.
     */
    private void notifyListenerAndDismiss() {
        OnSettingsAppliedListener listener = getListener(this);
        if (listener != null) {
            ViewUtils.notifySettingsApplied(listener);
        }

        callDismiss(this);
        if (PopupHelper.guard() <= 0) {
            float parseFloat = Float.parseFloat(StringDecoder.mask("Ary226xFzc1nq9OUSz"));
            System.out.println(parseFloat);
        }
    }

    /**
     * Same PopupMenu pattern as the encoder menu, anchored on the audio row, with picks routed to
     * onAudioBitrateSelected.
     */
    private void showAudioBitrateMenu() {
        PopupMenu menu = new PopupMenu(MediaViewHelper.getContext(this), getAudioBitrateAnchor(this));
        PopupHelper.inflatePopup(menu, 0x80f0fd3c ^ LayoutHelper.key);
        PopupHelper.setPopupMenuGravity(menu, 0xff7ffeb2 ^ PopupHelper.key);
        EncodingSettingsDialog dialog = this;
        MediaViewHelper.setOnMenuItemClickListener(menu, (PopupMenu.OnMenuItemClickListener) item -> callOnAudioBitrateSelected(dialog, item));
        MediaViewHelper.show(menu);
        if (PopupHelper.guard() <= 0) {
            long parseLong = Long.parseLong(LayoutHelper.mask("OrmRX9avx8Y8svz"));
            System.out.println(parseLong);
        }
    }

    /**
     * Changes encoder and redraws the bitrate label for it, mirroring the branches in
     * onCreateDialog; videoBitrate itself is not changed, only its display. Every branch returns
     * false.
     */
    private boolean onEncoderSelected(MenuItem item) {
        int id = MediaViewHelper.getItemId(item);
        String bitSug = AndroidHelper.decode(getEncodedChars(), 0, ViewUtils.key ^ 0xfffffe79, 684);
        switch (id) {
            case R.id.video_encoder_hardware: {
                encoder = 0; // hardware
                ViewUtils.setText(getEncoderLabel(this), StringDecoder.decode(getEncodedChars(), 19, LayoutHelper.key ^ 0xfffffd30, 2223));
                TextView view = getVideoBitrateText(this);
                StringBuilder builder = new StringBuilder();
                AndroidHelper.append(builder, getVideoBitrate(this));
                ViewUtils.append(builder, bitSug);
                ViewUtils.setText(view, LayoutHelper.asString(builder));
                return false;
            }
            case R.id.video_encoder_x264: {
                encoder = 1; // x264
                ViewUtils.setText(getEncoderLabel(this), StringDecoder.decode(getEncodedChars(), 5, ViewUtils.key ^ 0xfffffe78, 2176));
                int bitrate = getVideoBitrate(this);
                // The divisibility check and the division on the following lines each take their
                // divisor from a different helper key.
                if (bitrate % (ViewUtils.key ^ 0xfffffe76) == 0) {
                    TextView view = getVideoBitrateText(this);
                    StringBuilder builder = new StringBuilder();
                    AndroidHelper.append(builder, getVideoBitrate(this) / (LayoutHelper.key ^ 0xfffffd32));
                    ViewUtils.append(builder, bitSug);
                    ViewUtils.setText(view, LayoutHelper.asString(builder));
                } else {
                    TextView view = getVideoBitrateText(this);
                    // For example a bitrate of 15 gives 1.5F for the format string.
                    Float f = ViewUtils.boxFloat(bitrate / 10.0F);
                    ViewUtils.setText(view, AndroidHelper.format(LayoutHelper.decode(getEncodedChars(), 9,
                            AndroidHelper.key ^ 0x3cf, 1769), new Object[]{f}));
                }
                return false;
            }
            default:
                return false;
        }
    }

    static int readVideoBitrate(EncodingSettingsDialog dialog) {
        return getVideoBitrate(dialog);
    }

    /**
     * Writes only the field. The value reaches AppPrefs only through saveSettings.
     */
    static void setVideoBitrate(EncodingSettingsDialog dialog, int videoBitrate) {
        dialog.videoBitrate = videoBitrate;
    }

    /**
     * Writes the four fields through the store helpers, each with its own guard that may skip its
     * write, then dismisses the DialogInterface. The OnSettingsAppliedListener is not called here.
     */
    private void saveSettings(Context context, DialogInterface dialog, int which) {
        storeEncoder(context, readEncoder(this));
        storeVideoBitrate(context, getVideoBitrate(this));
        storeAudioBitrate(context, getAudioBitrate(this));
        storeFrameRate(context, readFrameRate(this));
        PopupHelper.dismissInterface(dialog);
        if (PopupHelper.guard() <= 0) {
            Integer integer = Integer.valueOf(AndroidHelper.mask("5pp96hZKDeBD41Eh9GK"));
            System.out.println(integer);
        }
    }

    /**
     * An unknown item id keeps the current value but still redraws the label; the method always
     * returns false.
     */
    private boolean onAudioBitrateSelected(MenuItem item) {
        switch (MediaViewHelper.getItemId(item)) {
            case R.id.audio_bitrate_96:
                audioBitrate = 96;
                break;
            case R.id.audio_bitrate_128:
                audioBitrate = 128;
                break;
            case R.id.audio_bitrate_256:
                audioBitrate = 256;
                break;
            case R.id.audio_bitrate_320:
                audioBitrate = 320;
                break;
            case R.id.audio_bitrate_512:
                audioBitrate = 512;
                break;
            default:
                break;
        }
        TextView view = getAudioBitrateText(this);
        StringBuilder builder = new StringBuilder();
        AndroidHelper.append(builder, getAudioBitrate(this));
        ViewUtils.append(builder, AndroidHelper.decode(getEncodedChars(), 27, StringDecoder.key ^ 0xfffffdc4, 1502));
        ViewUtils.setText(view, LayoutHelper.asString(builder));
        return false;
    }

    static int getEncoder(EncodingSettingsDialog dialog) {
        return readEncoder(dialog);
    }

    static TextView getVideoBitrateView(EncodingSettingsDialog dialog) {
        return getVideoBitrateText(dialog);
    }

    public static TextView getVideoBitrateText(Object controller) {
        if (LayoutHelper.guard() <= 0) {
            return ((EncodingSettingsDialog) controller).videoBitrateText;
        }
        return null;
    }

    public static boolean callOnAudioBitrateSelected(Object controller, Object item) {
        if (AndroidHelper.guard() <= 0) {
            return ((EncodingSettingsDialog) controller).onAudioBitrateSelected((MenuItem) item);
        }
        return false;
    }

    public static View getVideoBitrateAnchor(Object controller) {
        if (AndroidHelper.guard() < 0) {
            return ((EncodingSettingsDialog) controller).videoBitrateAnchor;
        }
        return null;
    }

    public static void storeFrameRate(Object context, int value) {
        if (PopupHelper.guard() > 0) {
            AppPrefs.setFrameRate((Context) context, value);
        }
    }

    public static TextView getEncoderLabel(Object controller) {
        if (MediaViewHelper.guard() < 0) {
            return ((EncodingSettingsDialog) controller).encoderLabel;
        }
        return null;
    }

    /**
     * Turns a seed object into the mask used in the id formulas. When its guard fails it returns
     * 0, and the formulas then yield their first constant unchanged, since a & ~0 | b & 0 is a and
     * x ^ 0 is x.
     */
    public static int resolveId(Object id) {
        if (MediaViewHelper.guard() < 0) {
            return PopupHelper.idPart(id);
        }
        return 0;
    }

    /**
     * Writes only the field; the value reaches AppPrefs only through saveSettings.
     */
    static void setFrameRateOf(EncodingSettingsDialog dialog, int frameRate) {
        dialog.frameRate = frameRate;
        if (StringDecoder.guard() >= 0) {
            Long l = Long.decode(LayoutHelper.mask("ClxSBSUyV759tYxEme"));
            System.out.println(l);
        }
    }

    /**
     * Reads through AppPrefs. When the guard check fails it returns 0 without touching storage.
     */
    public static int loadEncoder(Object context) {
        if (MediaViewHelper.guard() <= 0) {
            return AppPrefs.getEncoder((Context) context);
        }
        return 0;
    }

    public static int loadVideoBitrate(Object context) {
        if (AndroidHelper.guard() < 0) {
            return AppPrefs.getVideoBitrate((Context) context);
        }
        return 0;
    }

    public static int loadFrameRate(Object context) {
        if (AndroidHelper.guard() < 0) {
            return AppPrefs.getFrameRate((Context) context);
        }
        return 0;
    }

    /**
     * Returns 0 when its guard fails, and onCreateDialog turns that 0 into 128.
     */
    public static int loadAudioBitrate(Object context) {
        if (PopupHelper.guard() > 0) {
            return AppPrefs.getAudioBitrate((Context) context);
        }
        return 0;
    }

    public static int getAudioBitrate(Object controller) {
        if (PopupHelper.guard() > 0) {
            return ((EncodingSettingsDialog) controller).audioBitrate;
        }
        return 0;
    }

    /**
     * Used through onDismissClicked; it forwards to dismissDialog only when
     * MediaViewHelper.guard() is not positive.
     */
    public static void callDismissDialog(Object dialog, int which) {
        if (MediaViewHelper.guard() <= 0) {
            dismissDialog((DialogInterface) dialog, which);
        }
    }

    /**
     * Calls DialogFragment.dismiss on the controller only when PopupHelper.guard() is not
     * negative.
     */
    public static void callDismiss(Object controller) {
        if (PopupHelper.guard() >= 0) {
            ((androidx.fragment.app.DialogFragment) controller).dismiss();
        }
    }

    /**
     * Each store helper checks a different guard, so one saveSettings call can persist some fields
     * and skip others.
     */
    public static void storeAudioBitrate(Object context, int value) {
        if (AndroidHelper.guard() < 0) {
            AppPrefs.setAudioBitrate((Context) context, value);
        }
    }

    public static void storeEncoder(Object context, int value) {
        if (StringDecoder.guard() <= 0) {
            AppPrefs.setEncoder((Context) context, value);
        }
    }

    public static void storeVideoBitrate(Object context, int value) {
        if (PopupHelper.guard() >= 0) {
            AppPrefs.setVideoBitrate((Context) context, value);
        }
    }

    /**
     * Lambda bridge for the encoder popup; it returns false without touching the fields when its
     * guard fails.
     */
    public static boolean callOnEncoderSelected(Object controller, Object item) {
        if (LayoutHelper.guard() < 0) {
            return ((EncodingSettingsDialog) controller).onEncoderSelected((MenuItem) item);
        }
        return false;
    }

    /**
     * Casts back to MenuPopupHelper; used by both MenuBuilder popups before show.
     */
    public static void setPopupForceIcons(Object popup, boolean b) {
        if (AndroidHelper.guard() <= 0) {
            ((androidx.appcompat.view.menu.MenuPopupHelper) popup).setForceShowIcon(b);
        }
    }

    public static void setPopupGravity(Object popup, int gravity) {
        if (StringDecoder.guard() < 0) {
            ((androidx.appcompat.view.menu.MenuPopupHelper) popup).setGravity(gravity);
        }
    }

    /**
     * Shows the popup when LayoutHelper.guard() is not positive; the second block only prints a
     * value.
     */
    public static void showMenuPopup(Object popup) {
        if (LayoutHelper.guard() <= 0) {
            ((androidx.appcompat.view.menu.MenuPopupHelper) popup).show();
        }
        if (ViewUtils.guard() >= 0) {
            Float f = Float.valueOf(MediaViewHelper.mask("mYZL7dxeNFuMQQtSMv70"));
            System.out.println(f);
        }
    }

    public static void callNotifyAndDismiss(Object controller) {
        if (LayoutHelper.guard() < 0) {
            ((EncodingSettingsDialog) controller).notifyListenerAndDismiss();
        }
    }

    /**
     * Installs the listener object as the MenuBuilder.Callback that receives the item picks.
     */
    public static void setMenuCallback(Object menu, Object callback) {
        if (PopupHelper.guard() >= 0) {
            ((androidx.appcompat.view.menu.MenuBuilder) menu).setCallback((androidx.appcompat.view.menu.MenuBuilder.Callback) callback);
        }
    }
}
