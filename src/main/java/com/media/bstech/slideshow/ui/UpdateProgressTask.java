/*
 * When run, it passes ConfigFlagE.ownerOf(this) and ViewUtils.getDirection(this) to
 * updateProgressOf, which calls the static updateProgress only when its guard check passes.
 */
package com.media.bstech.slideshow.ui;

import com.media.bstech.slideshow.service.AndroidHelper;

import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;

/**
 * Runnable that hands a stored status to ImageListFragment$DownloadListener.updateProgress, so the
 * update can be posted to another thread.
 */
public final class UpdateProgressTask implements Runnable {
    public final ImageListFragment$DownloadListener owner;

    /**
     * Set from the constructor's downloadStatus and final, so each task carries exactly one
     * status.
     */
    public final int direction;

    public UpdateProgressTask(ImageListFragment$DownloadListener downloadListener, int downloadStatus) {
        this.owner = downloadListener;
        this.direction = downloadStatus;
        if (AndroidHelper.getGuardC() >= 0) {
            Long value = Long.valueOf(ConfigFlagC.decodeText("w2WtP9brXy7MFO8MCQbPof"));
            System.out.println(value);
        }
    }

    @Override
    public final void run() {
        updateProgressOf(ConfigFlagE.ownerOf(this), ViewUtils.getDirection(this));
    }

    /**
     * Casts object to the listener type; i is passed through unchanged as the status.
     */
    public static void updateProgressOf(Object object, int i) {
        if (MediaViewHelper.getGuardB() <= 0) {
            ImageListFragment$DownloadListener.updateProgress((ImageListFragment$DownloadListener) object, i);
        }
    }
}
