/*
 * Single-instance, one-argument Kotlin function that StartActivity passes to the ad SDK's initSdk.
 * invoke casts its argument to InitializationStatus, routes it through callStatusReceived, and
 * returns Unit.INSTANCE when ConfigFlagC.gateC() is not negative, otherwise null.
 */
package com.media.bstech.slideshow.ui;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.media.bstech.slideshow.service.AndroidHelper;

import app.media.util.MediaViewHelper;

import androidx.annotation.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class InitStatusCallback extends Lambda implements Function1 {
    public static final InitStatusCallback INSTANCE = new InitStatusCallback();

    InitStatusCallback() {
        super(1);
        if (AndroidHelper.gateAndroid() >= 0) {
            double parseDouble = Double.parseDouble(ConfigFlagE.convert("yqcwkPmNV3hulZPv6zUtPx"));
            System.out.println(parseDouble);
        }
    }

    public static Unit unit() {
        return ConfigFlagC.gateC() >= 0 ? Unit.INSTANCE : null;
    }

    /**
     * The status is forwarded to onStatusReceived only when ConfigFlagE.gateE() is negative; the
     * parse-and-print step below is tied to the same gate being non-negative.
     */
    public static void callStatusReceived(Object callback, Object status) {
        if (ConfigFlagE.gateE() < 0) {
            ((InitStatusCallback) callback).onStatusReceived((InitializationStatus) status);
        }
        if (ConfigFlagE.gateE() >= 0) {
            double parseDouble = Double.parseDouble(MediaViewHelper.convert("Jr"));
            System.out.println(parseDouble);
        }
    }

    @Override
    public Object invoke(Object status) {
        callStatusReceived(this, (InitializationStatus) status);
        return unit();
    }

    /**
     * The nullable status is accepted but never read; the only work here is the gated
     * parse-and-print.
     */
    public final void onStatusReceived(@Nullable InitializationStatus status) {
        if (ConfigFlagC.gateC() <= 0) {
            Integer integer = Integer.valueOf(ConfigFlagC.convert("Pkgbt"));
            System.out.println(integer);
        }
    }
}
