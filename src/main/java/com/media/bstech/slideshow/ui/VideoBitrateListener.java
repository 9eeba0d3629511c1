/*
 * Receives picks from the video bitrate popup built by
 * EncodingSettingsDialog.showVideoBitrateMenu, stores the chosen value in that dialog and redraws
 * its bitrate label for the current encoder. onMenuItemSelected maps the item id to a whole value,
 * then either applies and dismisses through EncodingSettingsDialog.applySettings or writes the
 * value with applyVideoBitrate and rebuilds the text. Every dialog access goes through static
 * helpers that act only when a guard comparison holds and otherwise return 0, null or false.
 */
package com.media.bstech.slideshow.ui;

import android.view.MenuItem;
import android.widget.TextView;

import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.service.AndroidHelper;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;

class VideoBitrateListener implements androidx.appcompat.view.menu.MenuBuilder.Callback {
    /**
     * Table for the suffix at offset 0 and the format string at offset 5 used in the label.
     */
    private static final short[] encodedChars = {
            2889, 2852, 2827, 2841, 2842, 2225, 2234, 2212, 2213, 2290, 2228, 2265, 2294, 2276, 2279
    };
    /**
     * The dialog whose popup created this listener; a new listener is made for each popup opening.
     */
    final EncodingSettingsDialog dialog;

    VideoBitrateListener(EncodingSettingsDialog dialog) {
        this.dialog = dialog;
        if (LayoutHelper.guard() >= 0) {
            int parseInt = Integer.parseInt(LayoutHelper.mask("RhSCs3KMRdfbOtPhWKjW"));
            System.out.println(parseInt);
        }
    }

    /**
     * Starts from the current bitrate, so an unknown item keeps it; the known items give 5 through
     * 100.
     */
    @Override
    public boolean onMenuItemSelected(androidx.appcompat.view.menu.MenuBuilder menu, MenuItem item) {
        boolean dismissDialog;
        String bitSug;
        int bitrate = readVideoBitrate(getDialog(this));
        switch (MediaViewHelper.getItemId(item)) {
            case R.id.video_bitrate_5:
                bitrate = 5;
                break;
            case R.id.video_bitrate_10:
                bitrate = 10;
                break;
            case R.id.video_bitrate_15:
                bitrate = 15;
                break;
            case R.id.video_bitrate_20:
                bitrate = 20;
                break;
            case R.id.video_bitrate_30:
                bitrate = 30;
                break;
            case R.id.video_bitrate_60:
                bitrate = 60;
                break;
            case R.id.video_bitrate_80:
                bitrate = 80;
                break;
            case R.id.video_bitrate_100:
                bitrate = 100;
                break;
            default:
                break;
        }

        // The apply path runs only while dialogCreated is false and the value is at least 110; it
        // does not store the value and returns true. Otherwise the value is stored and the label
        // redrawn, returning false.
        if (!isDialogCreated(getDialog(this)) && bitrate >= 110) {
            applySettings(getDialog(this));
            dismissDialog = true;
        } else {
            applyVideoBitrate(getDialog(this), bitrate);

            // The encoder is read after the store, so the label reflects the encoder chosen so far
            // in this dialog, not the stored one.
            final int encoder = readEncoder(getDialog(this));
            bitSug = MediaViewHelper.decode(getEncodedChars(), 0, ViewUtils.key ^ 0xfffffe79, 2921);
            if (encoder == 1) {
                // With encoder 1 the value is shown divided by ten: 20 gives 2 followed by the
                // suffix, while 15 fails the check and gives 1.5F to the format string.
                if (readVideoBitrate(getDialog(this)) % 10 == 0) {
                    TextView view = getVideoBitrateView(getDialog(this));
                    StringBuilder builder = new StringBuilder();
                    AndroidHelper.append(builder, readVideoBitrate(getDialog(this)) / 10);
                    ViewUtils.append(builder, bitSug);
                    ViewUtils.setText(view, LayoutHelper.asString(builder));
                } else {
                    TextView view = getVideoBitrateView(getDialog(this));
                    Float f = ViewUtils.boxFloat(readVideoBitrate(getDialog(this)) / 10.0F);
                    ViewUtils.setText(view, AndroidHelper.format(PopupHelper.decode(getEncodedChars(), 5,
                            AndroidHelper.key ^ 0x3cf, 2196), new Object[]{f}));
                }
            } else {
                // Any other encoder shows the raw value, for example 60 followed by the suffix.
                TextView view = getVideoBitrateView(getDialog(this));
                StringBuilder builder = new StringBuilder();
                AndroidHelper.append(builder, readVideoBitrate(getDialog(this)));
                ViewUtils.append(builder, bitSug);
                ViewUtils.setText(view, LayoutHelper.asString(builder));
            }
            dismissDialog = false;
        }
        return dismissDialog;
    }

    @Override
    public void onMenuModeChange(androidx.appcompat.view.menu.MenuBuilder menu) {
        // No menu-mode handling; the guarded block only prints a value.
        if (PopupHelper.guard() <= 0) {
            Double d = Double.valueOf(LayoutHelper.mask("tygsAFn4"));
            System.out.println(d);
        }
    }

    /**
     * Writes only the dialog field through setVideoBitrate; the second block only prints a value.
     */
    public static void applyVideoBitrate(Object object, int bitrate) {
        if (MediaViewHelper.guard() < 0) {
            EncodingSettingsDialog.setVideoBitrate((EncodingSettingsDialog) object, bitrate);
        }
        if (ViewUtils.guard() >= 0) {
            String s = PopupHelper.mask("q3iUYlHkqmCAYI4ryz3");
            System.out.println(s);
        }
    }

    public static EncodingSettingsDialog getDialog(Object object) {
        if (AndroidHelper.guard() <= 0) {
            return ((VideoBitrateListener) object).dialog;
        }
        return null;
    }

    public static void applySettings(Object dialog) {
        if (AndroidHelper.guard() <= 0) {
            EncodingSettingsDialog.applySettings((EncodingSettingsDialog) dialog);
        }
        if (ViewUtils.guard() >= 0) {
            float parseFloat = Float.parseFloat(MediaViewHelper.mask("qdyh7D4bVVrtve"));
            System.out.println(parseFloat);
        }
    }

    /**
     * Falls back to 0 when its guard fails; the label code then shows 0 in its undivided form.
     */
    public static int readVideoBitrate(Object object) {
        if (MediaViewHelper.guard() < 0) {
            return EncodingSettingsDialog.readVideoBitrate((EncodingSettingsDialog) object);
        }
        return 0;
    }

    public static boolean isDialogCreated(Object object) {
        if (StringDecoder.guard() < 0) {
            return EncodingSettingsDialog.checkDialogCreated((EncodingSettingsDialog) object);
        }
        return false;
    }

    public static short[] getEncodedChars() {
        if (PopupHelper.guard() >= 0) {
            return encodedChars;
        }
        return null;
    }

    /**
     * Reads the dialog's encoder field, so onEncoderSelected's latest pick decides the label
     * format.
     */
    public static int readEncoder(Object object) {
        if (AndroidHelper.guard() <= 0) {
            return EncodingSettingsDialog.getEncoder((EncodingSettingsDialog) object);
        }
        return 0;
    }

    public static TextView getVideoBitrateView(Object object) {
        if (StringDecoder.guard() <= 0) {
            return EncodingSettingsDialog.getVideoBitrateView((EncodingSettingsDialog) object);
        }
        return null;
    }
}
