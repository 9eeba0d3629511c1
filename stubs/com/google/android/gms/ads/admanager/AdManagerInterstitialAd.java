// Stand-in for Google Mobile Ads (play-services-ads, not served): Ad Manager interstitial. Loads
// end in "no fill" like InterstitialAd.
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public abstract class AdManagerInterstitialAd extends InterstitialAd {
    public static void load(Context context, String adUnitId, AdManagerAdRequest request,
                            AdManagerInterstitialAdLoadCallback callback) {
        failLoad(callback);
    }
}
