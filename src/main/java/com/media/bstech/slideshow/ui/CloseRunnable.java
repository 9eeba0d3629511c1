/*
 * Runnable that, when run, passes the listener obtained through ConfigFlagE.getListener to
 * ImageListFragment$DownloadListener.refresh, but only while AndroidHelper.modeG() is negative.
 * The constructor stores the given listener and, depending on ConfigFlagC.modeF(), prints a
 * decoded value.
 */
package com.media.bstech.slideshow.ui;

import com.media.bstech.slideshow.service.AndroidHelper;

public final class CloseRunnable implements Runnable {
    public final ImageListFragment$DownloadListener listener;

    public CloseRunnable(ImageListFragment$DownloadListener downloadListener) {
        this.listener = downloadListener;
        if (ConfigFlagC.modeF() <= 0) {
            Integer integer = Integer.decode(ConfigFlagE.decodeText("P7YJc6"));
            System.out.println(integer);
        }
    }

    @Override
    public final void run() {
        refreshListener(ConfigFlagE.getListener(this));
    }

    /**
     * modeG() is read twice, so a negative value refreshes the listener and a value of zero or
     * above prints a decoded string instead. The argument is cast, so an object that is not a
     * listener throws ClassCastException.
     */
    public static void refreshListener(Object o1) {
        if (AndroidHelper.modeG() < 0) {
            ImageListFragment$DownloadListener.refresh((ImageListFragment$DownloadListener) o1);
        }
        if (AndroidHelper.modeG() >= 0) {
            String s = ConfigFlagC.decodeText("llLeKok30PVd0PNBQ2Q");
            System.out.println(s);
        }
    }
}
