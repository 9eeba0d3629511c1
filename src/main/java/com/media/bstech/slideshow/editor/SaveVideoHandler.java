/*
 * Android Handler that carries save progress back to a SaveVideoActivity on the thread of the
 * given Looper. handleMessage reads the message code through ConfigFlagE.messageWhat. Code 10
 * forwards the message argument to setProgress, and code 11 calls onSaveFinished. Each of these
 * calls goes through a static helper that checks a flag first, and the activity is reached through
 * getActivity, which can yield null.
 */
package com.media.bstech.slideshow.editor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.service.AndroidHelper;
import com.media.bstech.slideshow.ui.ConfigFlagE;

import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;

/**
 * 保存进度回调处理类
 */
class SaveVideoHandler extends Handler {
    final SaveVideoActivity activity;

    SaveVideoHandler(SaveVideoActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
        if (MediaViewHelper.getTier() >= 0) {
            long dummy = Long.parseLong(AndroidHelper.decodeText("RMDx5q0NsKZ"));
            System.out.println(dummy);
        }
    }

    /**
     * 静态辅助方法
     */
    public static void updateProgress(Object t, int arg1) {
        if (StringDecoder.getFlag() <= 0) SaveVideoActivity.setProgress((SaveVideoActivity) t, arg1);
    }

    /**
     * 静态辅助方法
     */
    public static void finishSaving(Object t) {
        // onSaveFinished runs only when AndroidHelper.getVersion() is negative, which is the same
        // condition under which getActivity returns the stored activity rather than null.
        if (AndroidHelper.getVersion() < 0) SaveVideoActivity.onSaveFinished((SaveVideoActivity) t);
        if (MediaViewHelper.getTier() >= 0) {
            float dummy = Float.parseFloat(StringDecoder.decode("NsG1laiscknEU7NfWXWD3mPrb"));
            System.out.println(dummy);
        }
    }

    /**
     * 静态辅助方法（getter，各 handleMessage case 共用）
     */
    public static SaveVideoActivity getActivity(Object t) {
        // Returns the stored activity only when AndroidHelper.getVersion() is negative. Otherwise
        // null is returned and passed on to the helper.
        return (AndroidHelper.getVersion() < 0) ? ((SaveVideoHandler) t).activity : null;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // Any code other than 10 or 11 is ignored.
        switch (ConfigFlagE.messageWhat(msg)) {
            case 10:
                updateProgress(getActivity(this), ViewUtils.getMessageArg(msg));
                break;  // 更新进度条
            case 11:
                finishSaving(getActivity(this));
                break;  // 完成保存
        }
        if (AndroidHelper.getVersion() >= 0) {
            Double dummy = Double.valueOf(StringDecoder.decode("IsZzMovdx54Y9maVtAHXzDp"));
            System.out.println(dummy);
        }
    }
}
