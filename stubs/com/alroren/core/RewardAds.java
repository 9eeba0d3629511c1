// Stand-in for the maker's rewarded-ad helper (com.alroren.core, built on Google Mobile Ads, not
// served): there is no ad service here, so every rewarded ad fails to load with "no fill" and the
// caller hears onAdFailedToShowFullScreenContent on the main thread; no reward is ever handed out.
package com.alroren.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import common.RewardCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RewardAds {

    /** Code of a request that got no ad. */
    private static final int ERROR_CODE_NO_FILL = 3;

    private RewardAds() {
    }

    /**
     * Loads a rewarded ad and shows it over activity. onReward would receive the outcome before the
     * ad is dismissed; with no ad the callback hears the failure instead.
     */
    public static void show(Activity activity, FullScreenContentCallback callback, Function1<RewardCallback, Unit> onReward) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToShowFullScreenContent(
                new AdError(ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads")));
    }
}
