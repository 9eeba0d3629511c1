package com.media.bstech.slideshow.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.videoshow.videomaker.videoeditor.slideshow.R;

import app.media.util.MediaViewHelper;

/**
 * Wrappers, gate and key used by the encoding settings dialog. The gate is negative and the key
 * is -712.
 */
public class LayoutHelper {

    public static int key = -712;

    public static int guard() {
        return -1;
    }

    public static String decode(short[] table, int offset, int length, int key) {
        return ConfigFlagC.decodeChars(table, offset, length, key);
    }

    // Called only inside dead junk blocks: the argument comes back unchanged.
    public static String mask(String value) {
        return value;
    }

    // The layout id is 0x7f0d150a ^ MediaViewHelper.layoutSeed() ^ this. The seed is fixed by its
    // other use (SaveActivity's layout), so this part is worked out from it.
    public static Integer layoutMask() {
        return 0x7f0d150a ^ PopupHelper.idPart(MediaViewHelper.layoutSeed()) ^ R.layout.dialog_encoding_settings;
    }

    public static Integer audioBitrateAnchorMask() {
        // MediaViewHelper.audioBitrateAnchorSeed() is 0.
        return 0x7f0a657d ^ R.id.anchor_audio_bitrate;
    }

    public static Integer fourthRowSeed() {
        // AndroidHelper.fourthRowMask() carries the entry bits of R.id.audio_bitrate.
        return 0x001a0000;
    }

    public static String asString(Object builder) {
        return ((StringBuilder) builder).toString();
    }

    public static View findViewById(Object view, int id) {
        return ((View) view).findViewById(id);
    }

    public static void setTitle(Object builder, int titleId) {
        ((AlertDialog.Builder) builder).setTitle(titleId);
    }

    public static void setNegativeButton(Object builder, int textId, Object listener) {
        ((AlertDialog.Builder) builder).setNegativeButton(textId, (DialogInterface.OnClickListener) listener);
    }
}
