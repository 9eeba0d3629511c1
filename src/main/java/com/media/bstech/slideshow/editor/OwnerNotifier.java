/*
 * Runnable whose run method gets an owner object from AndroidHelper.getOwner(this) and passes it
 * to PlaybackController.refreshTimeLabel. The controller given at construction is kept in a public
 * field, and run looks it up only through that helper call.
 */
package com.media.bstech.slideshow.editor;

import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.service.AndroidHelper;
import com.media.bstech.slideshow.ui.ConfigFlagC;

import app.media.util.MediaViewHelper;

// Runnable that refreshes the playback controller's time label
public final class OwnerNotifier implements Runnable {
    /**
     * Set once in the constructor; run does not read it directly.
     */
    public final VideoEditorActivity.PlaybackController controller;

    public OwnerNotifier(VideoEditorActivity.PlaybackController controller) {
        this.controller = controller;
        if (ConfigFlagC.getFlag() <= 0) {
            Long l = Long.valueOf(StringDecoder.decodeText("DXZun1gFaTYPNB"));
            System.out.println(l);
        }
    }

    /**
     * Casts owner to PlaybackController, so any other type throws ClassCastException. The label is
     * refreshed only when MediaViewHelper.getFlag() is zero or less.
     */
    public static void refreshTimeLabelOf(Object owner) {
        if (MediaViewHelper.getFlag() <= 0) {
            VideoEditorActivity.PlaybackController controller = (VideoEditorActivity.PlaybackController) owner;
            VideoEditorActivity.PlaybackController.refreshTimeLabel(controller);
        }
    }

    @Override
    public final void run() {
        // The owner comes from AndroidHelper rather than from the controller field, so the target
        // of each refresh is whatever getOwner returns for this runnable.
        Object owner = AndroidHelper.getOwner(this);
        refreshTimeLabelOf(owner);
    }
}
