/*
 * Defers one finished download so that its list update runs from the progress dialog's posted
 * queue rather than inside the downloader's callback. The listener and request are fixed at
 * construction and never change.
 */
package com.media.bstech.slideshow.ui;

import com.media.bstech.slideshow.service.AndroidHelper;

import app.media.util.MediaViewHelper;

import app.core.BackgroundDownloader;

/**
 * Posted by onComplete through postToDialog. run hands the stored listener and request on to
 * handleRequest, which acts only when MediaViewHelper.levelM() is negative.
 */
public final class HandleItemRunnable implements Runnable {
    public final ImageListFragment$DownloadListener owner;
    public final BackgroundDownloader.DownloadRequest task;

    public HandleItemRunnable(final ImageListFragment$DownloadListener owner, final BackgroundDownloader.DownloadRequest task) {
        this.owner = owner;
        this.task = task;
        if (ConfigFlagC.levelC() <= 0) {
            final Float f = Float.valueOf(AndroidHelper.decodeString("35gOAsmhCL"));
            System.out.println(f);
        }
    }

    /**
     * Takes plain Objects and casts them only inside the levelM check, so mismatched arguments
     * fail there with a ClassCastException. When the check fails, the call does nothing.
     */
    public static void dispatch(Object o1, Object o2) {
        if (MediaViewHelper.levelM() < 0) {
            ImageListFragment$DownloadListener.handleRequest((ImageListFragment$DownloadListener) o1, (BackgroundDownloader.DownloadRequest) o2);
        }
    }

    @Override
    public final void run() {
        dispatch(AndroidHelper.ownerOf(this), ConfigFlagC.taskOf(this));
    }
}
