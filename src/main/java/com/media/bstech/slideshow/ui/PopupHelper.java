package com.media.bstech.slideshow.ui;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import com.videoshow.videomaker.videoeditor.slideshow.R;

/**
 * Wrappers, gate and key used by the encoding settings dialog. The gate is positive and the key
 * is the value of ConfigFlagC.configFlag.
 */
public class PopupHelper {

    public static int key = ConfigFlagC.configFlag;

    public static int guard() {
        return 1;
    }

    public static String decode(short[] table, int offset, int length, int key) {
        return ConfigFlagC.decodeChars(table, offset, length, key);
    }

    // Called only inside dead junk blocks: the argument comes back unchanged.
    public static String mask(String value) {
        return value;
    }

    public static Integer videoBitrateTextSeed() {
        return 0x7f10a23b ^ R.id.text_video_bitrate;
    }

    public static int idPart(Object id) {
        return ((Number) id).intValue();
    }

    public static View inflateLayout(Object inflater, int layoutId, Object parent) {
        return ((LayoutInflater) inflater).inflate(layoutId, (ViewGroup) parent);
    }

    public static void inflatePopup(Object menu, int menuId) {
        ((PopupMenu) menu).inflate(menuId);
    }

    public static void setPopupMenuGravity(Object menu, int gravity) {
        ((PopupMenu) menu).setGravity(gravity);
    }

    public static void setOnClickListener(Object view, Object listener) {
        ((View) view).setOnClickListener((View.OnClickListener) listener);
    }

    public static void dismissInterface(Object dialog) {
        ((DialogInterface) dialog).dismiss();
    }
}
