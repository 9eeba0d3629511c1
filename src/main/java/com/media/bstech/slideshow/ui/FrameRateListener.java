/*
 * Receives picks from the frame-rate popup built by EncodingSettingsDialog.showVideoFrameRateMenu
 * and writes the chosen rate back into that dialog. onMenuItemSelected maps the item id to a rate,
 * then either applies and dismisses through EncodingSettingsDialog.applySettings or stores the
 * rate and redraws the label. Every access to the dialog goes through static helpers that act only
 * when a guard comparison holds and otherwise fall back to 0, null or false.
 */
package com.media.bstech.slideshow.ui;

import android.view.MenuItem;
import android.widget.TextView;

import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.service.AndroidHelper;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;

class FrameRateListener implements androidx.appcompat.view.menu.MenuBuilder.Callback {
    /**
     * Table for the frame-rate label suffix, read through getEncodedChars from offset 0.
     */
    private static final short[] encodedChars = {
            585, 559, 569, 570
    };

    /**
     * The dialog whose popup created this listener; a new listener is made each time the popup
     * opens.
     */
    final EncodingSettingsDialog dialog;

    FrameRateListener(EncodingSettingsDialog dialog) {
        this.dialog = dialog;
        if (StringDecoder.guard() >= 0) {
            Integer integer = Integer.valueOf(ViewUtils.mask("JbzHSd9rLIt06wl2BW6YidM"));
            System.out.println(integer);
        }
    }

    /**
     * Starts from the dialog's current rate, so an unknown item keeps it. Picking the 30 item sets
     * 30 and shows 30 with the suffix.
     */
    @Override
    public boolean onMenuItemSelected(androidx.appcompat.view.menu.MenuBuilder menu, MenuItem item) {
        boolean dismissDialog;
        int frameRate = getFrameRate(getDialog(this));
        switch (MediaViewHelper.getItemId(item)) {
            case R.id.video_frame_rate_24:
                frameRate = 24;
                break;
            case R.id.video_frame_rate_30:
                frameRate = 30;
                break;
            case R.id.video_frame_rate_40:
                frameRate = 40;
                break;
            case R.id.video_frame_rate_50:
                frameRate = 50;
                break;
            case R.id.video_frame_rate_60:
                frameRate = 60;
                break;
            default:
                break;
        }
        // The apply path runs only while dialogCreated is false and the rate is at least 70; it
        // neither stores the rate nor redraws the label, and returns true. All other cases store,
        // redraw and return false.
        if (!isDialogCreated(getDialog(this)) && frameRate >= 70) {
            applyFrameRate(getDialog(this));
            dismissDialog = true;
        } else {
            setFrameRateOf(getDialog(this), frameRate);
            TextView view = getFrameRateTextView(getDialog(this));
            StringBuilder builder = new StringBuilder();
            AndroidHelper.append(builder, getFrameRate(getDialog(this)));
            ViewUtils.append(builder, AndroidHelper.decode(getEncodedChars(), 0, StringDecoder.key ^ 0xfffffdc5, 617));
            ViewUtils.setText(view, LayoutHelper.asString(builder));
            dismissDialog = false;
        }
        return dismissDialog;
    }

    /**
     * No menu-mode handling; the guarded block only prints a value.
     */
    @Override
    public void onMenuModeChange(androidx.appcompat.view.menu.MenuBuilder menu) {
        if (ViewUtils.guard() >= 0) {
            int parseInt = Integer.parseInt(AndroidHelper.mask("MFPPbgq6t13"));
            System.out.println(parseInt);
        }
    }

    /**
     * The static helpers cast the Object back to the dialog or listener and act only when their
     * guard comparison holds.
     */
    public static TextView getFrameRateTextView(Object object) {
        if (PopupHelper.guard() > 0) {
            return EncodingSettingsDialog.getFrameRateTextView((EncodingSettingsDialog) object);
        }
        return null;
    }

    public static boolean isDialogCreated(Object object) {
        if (StringDecoder.guard() <= 0) {
            return EncodingSettingsDialog.checkDialogCreated((EncodingSettingsDialog) object);
        }
        return false;
    }

    public static EncodingSettingsDialog getDialog(Object object) {
        if (PopupHelper.guard() >= 0) {
            return ((FrameRateListener) object).dialog;
        }
        return null;
    }

    /**
     * Goes through EncodingSettingsDialog.setFrameRateOf, so the rate stays in the field until
     * saveSettings runs.
     */
    public static void setFrameRateOf(Object object, int frameRate) {
        if (LayoutHelper.guard() <= 0) {
            EncodingSettingsDialog.setFrameRateOf((EncodingSettingsDialog) object, frameRate);
        }
        if (MediaViewHelper.guard() >= 0) {
            Long l = Long.decode(ViewUtils.mask("HJczupTCFawUd6zeYp"));
            System.out.println(l);
        }
    }

    public static void applyFrameRate(Object object) {
        if (StringDecoder.guard() < 0) {
            EncodingSettingsDialog.applySettings((EncodingSettingsDialog) object);
        }
        if (StringDecoder.guard() >= 0) {
            Long l = Long.valueOf(ViewUtils.mask("2mCIFsIBJnFytFTUbSm1Onduc8R1"));
            System.out.println(l);
        }
    }

    public static short[] getEncodedChars() {
        if (LayoutHelper.guard() < 0) {
            return encodedChars;
        }
        return null;
    }

    public static int getFrameRate(Object object) {
        if (StringDecoder.guard() <= 0) {
            return EncodingSettingsDialog.getFrameRate((EncodingSettingsDialog) object);
        }
        return 0;
    }
}
