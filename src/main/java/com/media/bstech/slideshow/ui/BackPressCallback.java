/*
 * Back-press handler, enabled from construction, that keeps the StartActivity it was built with
 * and passes it to MediaViewHelper.handleBack on every back press. activityOf returns that
 * activity only while ConfigFlagE.gateE() is at most zero, and null otherwise.
 */
package com.media.bstech.slideshow.ui;

import com.cynovia.mod.StringDecoder;

import app.media.util.MediaViewHelper;

import androidx.activity.OnBackPressedCallback;

public final class BackPressCallback extends OnBackPressedCallback {
    final StartActivity activity;

    BackPressCallback(StartActivity activity) {
        super(true);
        this.activity = activity;
        if (ConfigFlagC.gateC() <= 0) {
            Long l = Long.valueOf(StringDecoder.convert("l0"));
            System.out.println(l);
        }
    }

    public static StartActivity activityOf(Object callback) {
        return ConfigFlagE.gateE() <= 0 ? ((BackPressCallback) callback).activity : null;
    }

    @Override
    public void handleOnBackPressed() {
        MediaViewHelper.handleBack(activityOf(this));
    }
}
