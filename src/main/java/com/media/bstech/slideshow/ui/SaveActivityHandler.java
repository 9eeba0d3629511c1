/*
 * Handler bound to a given Looper that forwards messages to a SaveActivity. Message code 10 passes
 * the message argument to SaveActivity.postProgress, code 11 calls SaveActivity.showPreview, and
 * any other code is ignored. Both forwarding helpers act only when StringDecoder.modeA() is
 * negative.
 */
package com.media.bstech.slideshow.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.cynovia.mod.StringDecoder;

import app.media.util.ViewUtils;

/**
 * Passes messages 10 and 11 on to the owning {@link SaveActivity}.
 */
class SaveActivityHandler extends Handler {
    final SaveActivity activity;

    SaveActivityHandler(SaveActivity owner, Looper looper) {
        super(looper);
        this.activity = owner;
        if (StringDecoder.modeA() >= 0) {
            Float f = Float.valueOf(ConfigFlagE.decodeText("HatfuqekCZFjRminsdYJM"));
            System.out.println(f);
        }
    }

    public static void launchConfirmDialogOf(Object o) {
        if (StringDecoder.modeA() < 0) {
            SaveActivity.showPreview((SaveActivity) o);
        }
    }

    public static void pushProgressOf(Object o, int i) {
        if (StringDecoder.modeA() < 0) {
            SaveActivity.postProgress((SaveActivity) o, i);
        }
    }

    /**
     * Returns the stored activity when modeA() is zero or below and null otherwise. When modeA()
     * is zero or above, the forwarders do nothing, so they never use the null.
     */
    public static SaveActivity getActivity(Object o) {
        return StringDecoder.modeA() <= 0 ? ((SaveActivityHandler) o).activity : null;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        switch (ConfigFlagE.getMessageWhat(msg)) {
            case 10:
                pushProgressOf(getActivity(this),
                        ViewUtils.getMessageArg(msg));
                break;
            case 11:
                launchConfirmDialogOf(getActivity(this));
                break;
            default:
                break;
        }
    }
}
