/*
 * Gates screen-level ad requests on AdsController.isEnabled() in both showInterstitial overloads,
 * showInterstitialWithLoading and createBannerAd, which still answer the caller at once when ads
 * are off. Cached interstitials go through the shared InterstitialAdManager object, while the
 * loading paths fetch one by unit id and show it as soon as it arrives. Unit ids come from
 * AdsCore.getCore(), resolved for the activity by AdIdResolver.
 */
package com.alroren.core

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import app.core.AdBanner
import app.core.AdState
import app.core.AdsController
import app.AdIdResolver
import app.core.Analytics
import app.core.InterstitialAdManager
import app.core.InterstitialListener
import app.core.PremiumManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * Entry to the ad SDK for the screens: start, interstitials and banners. Unit ids come from the
 * AdsCore configuration.
 */
object AdsFacade {

    /**
     * The SDK start callback is forwarded first; only then, and only for non-premium users, is an
     * interstitial preloaded through InterstitialAdManager.
     */
    @JvmStatic
    fun initializeAds(
        activity: Activity,
        unityGameId: String,
        unityTestMode: Boolean,
        onInitDone: (InitializationStatus) -> Unit
    ) {
        MobileAds.initialize(activity) { status ->
            onInitDone(status)
            if (!PremiumManager.isPremium()) {
                InterstitialAdManager.preload(activity)
            }
        }
    }

    /**
     * Shows the cached interstitial if the interval allows; the listener is closed in every case.
     */
    @JvmStatic
    fun showInterstitial(activity: Activity?, source: String, listener: AdListener?, isFromActivityCreate: Boolean): Boolean {
        // Returns false without storing the source or reaching InterstitialAdManager.
        if (!AdsController.isEnabled()) {
            listener?.onAdClosed()
            return false
        }
        // The source lives on the shared manager object, so each call overwrites the previous
        // value before the show.
        InterstitialAdManager.source = source
        return InterstitialAdManager.showInterstitialDefault(activity, listener, isFromActivityCreate)
    }

    /**
     * A null listener still lets the ad load and show; its states are simply dropped.
     */
    @JvmStatic
    fun showInterstitial(activity: Activity, callback: FullScreenContentCallback, listener: InterstitialListener?) {
        loadAndShow(activity, callback) { state -> listener?.onAdState(state) }
    }

    /**
     * Loads an interstitial now and shows it. The state goes to onState first; a load that gets no
     * ad ends in callback.onAdFailedToShowFullScreenContent.
     */
    @JvmStatic
    fun showInterstitialWithLoading(activity: Activity, callback: FullScreenContentCallback, onState: (AdState) -> Unit) {
        loadAndShow(activity, callback, onState)
    }

    /**
     * Shows the cached interstitial whatever the time since the last one.
     */
    @JvmStatic
    fun forceShowInterstitial(activity: Activity?): Boolean =
        InterstitialAdManager.showInterstitialAfter(activity, null, false, 0L)

    @JvmStatic
    fun createBannerAd(activity: Activity, container: FrameLayout, adNetwork: Boolean, small: Boolean): AdBanner {
        val banner = AdBanner(activity, container, AdIdResolver.resolve(activity, AdsCore.getCore().bannerAdUnit))
        // The banner is returned either way; with ads off it is never loaded and its container is
        // hidden.
        if (AdsController.isEnabled()) {
            banner.load()
        } else {
            container.visibility = View.GONE
        }
        return banner
    }

    private fun loadAndShow(activity: Activity, callback: FullScreenContentCallback, onState: (AdState) -> Unit) {
        if (!AdsController.isEnabled()) {
            onState(AdState(false))
            // Error code 0 here marks ads switched off, while code 3 below marks a load that
            // brought no ad, so the callback can tell the two apart.
            callback.onAdFailedToShowFullScreenContent(AdError(0, "Ads are off.", "com.alroren.core"))
            return
        }
        val unit = AdIdResolver.resolve(activity, AdsCore.getCore().interstitialAdUnit)
        InterstitialAdManager.loadInterstitialAd(activity, unit, { ad: InterstitialAd ->
            onState(AdState(true))
            // The caller's callback is attached before show(), so it receives this ad's
            // full-screen events; the analytics event is logged once show() has been called.
            ad.setFullScreenContentCallback(callback)
            ad.show(activity)
            Analytics.logEvent("interstitial_ad_showing")
        }, {
            onState(AdState(false))
            callback.onAdFailedToShowFullScreenContent(AdError(3, "No ad to show.", "com.alroren.core"))
        })
    }
}
