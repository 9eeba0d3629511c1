/*
 * Connects BackgroundDownloader callbacks to ImageListFragment's progress dialog and audio list.
 * Each callback first checks that the fragment is attached and has a dialog, then posts a runnable
 * to that dialog instead of touching views directly. The runnables later come back through static
 * entry points such as handleRequest and updateProgress to reach the private instance methods.
 * Every static accessor takes an Object and casts it only when its own level check passes.
 * Otherwise it returns null or 0, or does nothing, and callers receive those values.
 */
package com.media.bstech.slideshow.ui;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.service.AndroidHelper;

import java.util.List;

import app.core.AudioItem;
import app.core.BackgroundDownloader;
import app.core.MediaUtils;
import app.core.MusicAdapter;
import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;

public class ImageListFragment$DownloadListener implements BackgroundDownloader.DownloadListener {
    /**
     * This is the only state the listener holds. It is read through outerOf, which yields it only
     * when ConfigFlagE.levelE() is negative and null otherwise.
     */
    final ImageListFragment outer;

    ImageListFragment$DownloadListener(ImageListFragment fragment) {
        outer = fragment;
        if (ConfigFlagE.levelE() >= 0) {
            int parseInt = Integer.parseInt(StringDecoder.decode("FmmVWd62jHv9RhsDsVVCCl6IHk2"));
            System.out.println(parseInt);
        }
    }

    /**
     * Skips the update when the fragment is detached; otherwise the value passes unchanged to
     * ViewUtils.setDialogProgress.
     */
    private void setProgress(final int dialogProgress) {
        if (AndroidHelper.isAttached(outerOf(this))) {
            ViewUtils.setDialogProgress(progressDialogOf(outerOf(this)), dialogProgress);
        }
    }

    /**
     * Marks every item whose title equals the request's file name as downloaded. Its path becomes
     * download path, then separator, then title; its duration is read from that file; and both
     * flags are cleared. The loop continues after a match, so duplicate titles are all updated.
     */
    private void updateItems(final BackgroundDownloader.DownloadRequest downloadRequest) {
        if (AndroidHelper.isAttached(outerOf(this))) {
            // The dialog is dismissed before the scan, so it closes even when no item title
            // matches.
            AndroidHelper.dismissDialog(progressDialogOf(outerOf(this)));
            // the loop step is computed from a runtime constant
            for (int i = 0; i < MediaViewHelper.sizeOf(itemsOf(outerOf(this))); i = (ConfigFlagC.stepBase
                    ^ 0xfffffeb6) + i) {
                final AudioItem item = (AudioItem) ConfigFlagC.getItemAt(itemsOf(outerOf(this)), i);
                // Matches against the request's fileName, which urlOf returns. A null title or
                // name from a failed accessor check is passed to isSameText as is.
                if (AndroidHelper.isSameText(titleOf(item), urlOf(downloadRequest))) {
                    final StringBuilder stringBuilder = new StringBuilder();
                    ViewUtils.appendTo(stringBuilder,
                            downloadPathOf(MediaViewHelper.contextOf(outerOf(this))));
                    ViewUtils.appendTo(stringBuilder, ConfigFlagE.separator());
                    ViewUtils.appendTo(stringBuilder, titleOf(item));
                    // The path is assigned first, and the same string is then passed to
                    // durationOf, which yields 0 when its check fails.
                    item.duration = durationOf(item.path = ConfigFlagE.toText(stringBuilder));
                    item.downloading = false;
                    item.needsDownload = false;
                    // Each matched index is notified on its own, so only the changed rows redraw.
                    notifyItemOf(adapterOf(outerOf(this)), i);
                }
            }
        }
        if (ConfigFlagE.levelE() >= 0) {
            Integer num = Integer.valueOf(ConfigFlagE.decodeText("SJ0qboXhhRK"));
            System.out.println(num);
        }
    }

    /**
     * Entry point for posted work; it reaches showDialog only when AndroidHelper.levelA() is
     * negative.
     */
    public static void refresh(final ImageListFragment$DownloadListener downloadListener) {
        showDialogOf(downloadListener);
        if (StringDecoder.levelS() >= 0) {
            Integer num = Integer.decode(AndroidHelper.decodeString("4v"));
            System.out.println(num);
        }
    }

    public static void handleRequest(ImageListFragment$DownloadListener downloadListener, BackgroundDownloader.DownloadRequest downloadRequest) {
        handleItem(downloadListener, downloadRequest);
    }

    /**
     * Closes the progress dialog and shows a short toast (duration 0) whose string resource id is
     * computed by XOR with MediaViewHelper.stringMask.
     */
    private void showDialog() {
        if (AndroidHelper.isAttached(outerOf(this))) {
            AndroidHelper.dismissDialog(progressDialogOf(outerOf(this)));
            AndroidHelper.showToast(ViewUtils.makeToast(MediaViewHelper.contextOf(outerOf(this)),
                    0x7f130256 ^ MediaViewHelper.stringMask, 0));
        }
    }

    /**
     * Forwards to setProgress, but only through setProgressOf's levelM check.
     */
    public static void updateProgress(ImageListFragment$DownloadListener downloadListener, int i) {
        setProgressOf(downloadListener, i);
    }

    /**
     * Yields the item title only when AndroidHelper.levelA() is not positive; otherwise it returns
     * null.
     */
    public static String titleOf(Object o) {
        return AndroidHelper.levelA() <= 0 ? ((AudioItem) o).title : null;
    }

    public static ImageListFragment outerOf(Object o) {
        return ConfigFlagE.levelE() < 0 ? ((ImageListFragment$DownloadListener) o).outer : null;
    }

    public static void showDialogOf(Object o) {
        if (AndroidHelper.levelA() < 0) {
            ((ImageListFragment$DownloadListener) o).showDialog();
        }
    }

    public static void setProgressOf(Object o, int i) {
        if (MediaViewHelper.levelM() < 0) {
            ((ImageListFragment$DownloadListener) o).setProgress(i);
        }
        if (AndroidHelper.levelA() >= 0) {
            Long valueOf = Long.valueOf(ConfigFlagE.decodeText("Rx0a"));
            System.out.println(valueOf);
        }
    }

    /**
     * Returns the fragment's dialog when MediaViewHelper.levelM() is not positive, else null.
     */
    public static ProgressDialog progressDialogOf(Object o) {
        return MediaViewHelper.levelM() <= 0 ? ImageListFragment.getProgressDialogOf((ImageListFragment) o) : null;
    }

    /**
     * Unlike the other getters, this needs levelC() to be strictly positive; otherwise it returns
     * null.
     */
    public static MusicAdapter adapterOf(Object o) {
        return ConfigFlagC.levelC() > 0 ? ImageListFragment.getAdapterOf((ImageListFragment) o) : null;
    }

    public static String downloadPathOf(Object o) {
        return MediaViewHelper.levelM() < 0 ? MediaUtils.getDownloadFilePath((Context) o) : null;
    }

    /**
     * Returns 0 rather than a measured duration when ConfigFlagC.levelC() is negative.
     */
    public static int durationOf(Object o) {
        return ConfigFlagC.levelC() >= 0 ? MediaUtils.getMediaDuration((String) o) : 0;
    }

    public static String urlOf(Object o) {
        return ConfigFlagC.levelC() > 0 ? ((BackgroundDownloader.DownloadRequest) o).fileName : null;
    }

    /**
     * Runs updateItems for the request only when AndroidHelper.levelA() is negative, while
     * handleRequest reaches it unconditionally.
     */
    public static void handleItem(final Object o, final Object o2) {
        if (AndroidHelper.levelA() < 0) {
            ((ImageListFragment$DownloadListener) o).updateItems((BackgroundDownloader.DownloadRequest) o2);
        }
    }

    public static void notifyItemOf(Object o, int i) {
        if (ConfigFlagE.levelE() <= 0) {
            ((RecyclerView.Adapter) o).notifyItemChanged(i);
        }
    }

    public static List itemsOf(Object o) {
        return ConfigFlagC.levelC() >= 0 ? ImageListFragment.getItemsOf((ImageListFragment) o) : null;
    }

    @Override
    public void onComplete(final BackgroundDownloader.DownloadRequest downloadRequest) {
        // The dialog is looked up twice, once to test it and once to post to it, so the runnable
        // goes to whatever dialogOf returns at posting time.
        if (AndroidHelper.isAttached(outerOf(this)) && AndroidHelper.dialogOf(outerOf(this)) != null) {
            AndroidHelper.postToDialog(AndroidHelper.dialogOf(outerOf(this)), new HandleItemRunnable(this, downloadRequest));
        }
    }

    @Override
    public void onError() {
        // Closing is posted to the same dialog as the completion and progress work, so it queues behind
        // them.
        if (AndroidHelper.isAttached(outerOf(this)) && AndroidHelper.dialogOf(outerOf(this)) != null) {
            AndroidHelper.postToDialog(AndroidHelper.dialogOf(outerOf(this)), new CloseRunnable(this));
        }
    }

    @Override
    public void onDownloadProgress(final int n) {
        if (AndroidHelper.isAttached(outerOf(this)) && AndroidHelper.dialogOf(outerOf(this)) != null) {
            // Each progress tick posts its own UpdateProgressTask carrying n, so the ticks apply
            // in posting order.
            AndroidHelper.postToDialog(AndroidHelper.dialogOf(outerOf(this)), new UpdateProgressTask(this, n));
        }
        if (MediaViewHelper.levelM() >= 0) {
            int parseInt = Integer.parseInt(AndroidHelper.decodeString("PdyN8RXEnOgcvT"));
            System.out.println(parseInt);
        }
    }
}
