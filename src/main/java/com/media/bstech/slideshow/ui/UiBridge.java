/*
 * Collects static helpers for the export screen. Most of them take Object arguments, cast them to
 * the platform type and make one call, so a wrong type fails with a ClassCastException at the
 * cast. The rest return fixed or derived values: state is always 1, xorKey is read once from
 * ConfigFlagC when the class loads, and decodeString hands its arguments to
 * ConfigFlagC.decodeChars.
 */
package com.media.bstech.slideshow.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

import com.videoshow.videomaker.videoeditor.slideshow.R;

import java.util.Locale;

import app.core.PremiumManager;

/**
 * Wrappers, gate and key used by the export screen. The gate is positive and the key is the
 * value of ConfigFlagC.configFlag.
 */
public class UiBridge {

    public static int xorKey = ConfigFlagC.configFlag;

    public static int state() {
        return 1;
    }

    public static String decodeString(short[] table, int offset, int length, int key) {
        return ConfigFlagC.decodeChars(table, offset, length, key);
    }

    // Called only inside dead junk blocks: the argument comes back unchanged.
    public static String echo(String value) {
        return value;
    }

    // Mask parts of R.id.btn_rate_later: the seed is 0, the mask carries the entry bits.
    public static Integer laterSeed() {
        return 0;
    }

    public static Integer laterMask() {
        // Computed on each call from the generated resource id, so its value follows
        // R.id.btn_rate_later.
        return 0x7f0a14ae ^ R.id.btn_rate_later;
    }

    public static int keyOf(Object seed) {
        // Unboxes any Number. A null or non-Number seed throws.
        return ((Number) seed).intValue();
    }

    public static void cancelNotification(Object manager, int id) {
        ((NotificationManager) manager).cancel(id);
    }

    public static void createChannel(Object manager, Object channel) {
        ((NotificationManager) manager).createNotificationChannel((NotificationChannel) channel);
    }

    public static void clearWindowFlags(Object window, int flags) {
        ((Window) window).clearFlags(flags);
    }

    public static Uri defaultSoundUri(int type) {
        return RingtoneManager.getDefaultUri(type);
    }

    public static boolean isAdFree() {
        return PremiumManager.isPremium();
    }

    public static boolean isTrue(Boolean value) {
        // null counts as false.
        return Boolean.TRUE.equals(value);
    }

    public static String languageOf(Object locale) {
        return ((Locale) locale).getLanguage();
    }

    public static Looper mainLooper() {
        return Looper.getMainLooper();
    }

    public static void postDelayed(Object handler, Object runnable, long delayMillis) {
        ((Handler) handler).postDelayed((Runnable) runnable, delayMillis);
    }

    public static void putBooleanExtra(Object intent, String name, boolean value) {
        ((Intent) intent).putExtra(name, value);
    }

    public static void setClickListener(Object view, Object listener) {
        ((View) view).setOnClickListener((View.OnClickListener) listener);
    }

    public static void setLocale(Object configuration, Object locale) {
        ((Configuration) configuration).setLocale((Locale) locale);
    }

    public static void setNavigationListener(Object toolbar, Object listener) {
        ((Toolbar) toolbar).setNavigationOnClickListener((View.OnClickListener) listener);
    }

    public static void setProgressMessage(Object dialog, Object message) {
        ((ProgressDialog) dialog).setMessage((CharSequence) message);
    }
}
