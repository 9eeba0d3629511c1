/*
 * Application class that keeps a static reference to itself, installs the base context and starts
 * billing during startup. Most steps run only when a status, mode or level read from helper
 * classes is on the right side of zero. It also holds a shared boolean flag, read through
 * activateFlag and changed through setFlag.
 */
package com.media.bstech.slideshow;

import android.content.Context;

import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.service.AndroidHelper;
import com.media.bstech.slideshow.ui.ConfigFlagE;
import com.media.bstech.slideshow.ui.ConfigFlagC;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;

import core.BaseContextHelper;
import app.core.PurchaseManager;

public class MyApplication extends MyApplicationKT {

    /**
     * Set only in onCreate, so getInstance returns null before then, and also whenever
     * StringDecoder.getStatus() is above zero.
     */
    private static MyApplication instance = null;
    public static boolean debugEnabled = true;
    public static final boolean DISABLED_FLAG = false;
    public static final int STATE_ZERO = 0;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_EIGHT = 8;

    public static AtomicInteger counter = new AtomicInteger(0);
    /**
     * Starts false; getFlagOrNull exposes it only while the debug level is zero or below.
     */
    private static final AtomicBoolean flag = new AtomicBoolean(DISABLED_FLAG);

    public MyApplication() {
        if (MediaViewHelper.getDebugLevel() >= STATE_ZERO) {
            // Prints a number parsed from a string returned by a helper; a string that does not
            // parse throws NumberFormatException.
            Integer p4 = Integer.decode(ViewUtils.decodeString("4dcPxUOIekgWHaT4iez"));
            System.out.println(p4);
        }
    }

    public static PurchaseManager getPurchaseManager() {
        PurchaseManager obj;
        // Gives the PurchaseManager singleton when the mode is zero or above, otherwise null.
        obj = ConfigFlagC.getMode() >= STATE_ZERO ? PurchaseManager.getInstance() : null;
        return obj;
    }

    public static MyApplication getInstance() {
        return StringDecoder.getStatus() <= STATE_ZERO ? instance : null;
    }

    public static MyApplication getApp() {
        return getInstance();
    }

    public static String resolveStoragePath(Context context) {
        String baseDir = ConfigFlagE.getStorageDir(context);
        String dirPath = AndroidHelper.getExternalDir(context);
        // Combines the storage directory with the external directory and normalizes the result.
        return ConfigFlagC.normalizePath(AndroidHelper.combinePaths(baseDir, dirPath));
    }

    public static void attachContext(Object meta) {
        if (StringDecoder.getStatus() <= STATE_ZERO) {
            // The argument is cast to Context, so anything else throws ClassCastException.
            BaseContextHelper.install((Context) meta);
        }
        if (ConfigFlagE.getLevel() >= STATE_ZERO) {
            int p2 = Integer.parseInt(MediaViewHelper.resolveValue("JZ8mVQjqp5YplD3EjDBVT"));
            System.out.println(p2);
        }
    }

    public static void startBilling(Object anObject, Object context) {
        // Billing starts only when checkState returns a negative value.
        if (AndroidHelper.checkState() < STATE_ZERO) {
            ((PurchaseManager) anObject).initBillingClient((Context) context);
        }
    }

    @Override
    protected void attachBaseContext(Context c) {
        super.attachBaseContext(c);
        // Runs after super so the base context is already attached when it is installed.
        attachContext(c);
        if (StringDecoder.getStatus() >= STATE_ZERO) {
            int p1 = Integer.parseInt(MediaViewHelper.resolveValue("2tqjA"));
            System.out.println(p1);
        }
    }

    public static void setFlag(boolean value) {
        MediaViewHelper.applyFlag(getFlagOrNull(), value);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before startBilling, so getInstance can return this object during billing setup when
        // the status allows it.
        instance = this;
        startBilling(getPurchaseManager(), MediaViewHelper.getAppContext(this));
        if (MediaViewHelper.getDebugLevel() >= STATE_ZERO) {
            float p3 = Float.parseFloat(ViewUtils.decodeString("qAx8WqdWpvt0it6Yy"));
            System.out.println(p3);
        }
    }

    public static AtomicBoolean getFlagOrNull() {
        return MediaViewHelper.getDebugLevel() <= STATE_ZERO ? flag : null;
    }

    /**
     * The premium state that the billing flow sets through setFlag.
     */
    public static boolean activateFlag() {
        // The refresh gets getFlagOrNull's result, which may be null, but the return value reads
        // the flag field directly either way.
        ViewUtils.refreshFlag(getFlagOrNull());
        return flag.get();
    }
}
