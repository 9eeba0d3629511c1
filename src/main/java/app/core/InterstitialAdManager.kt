/*
 * Keeps one cached Ad Manager interstitial and decides whether to show it from the time elapsed
 * since the last show. Static companion functions forward to the single instance; tryShowAd and
 * showAdAfterInterval compare the time since lastShownTime with a threshold, then showAd either
 * shows the cached ad or starts a load and returns false. loadAd fills interstitialAd on success
 * and calls itself again on failure, up to maxRetries times. After a dismissal or a failed show,
 * the full-screen callback clears the cached ad and loads a new one, so each ad is shown at most
 * once. lastLoadedTime lets refreshIfExpired drop an ad that has been cached for too long.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.alroren.core.AdsCore
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import java.util.concurrent.atomic.AtomicLong

class InterstitialAdManager private constructor() {
    private var interstitialAd: AdManagerInterstitialAd? = null
    /**
     * Counts consecutive load failures and returns to 0 only when a load succeeds, so once it
     * passes maxRetries, later failures do not retry until some load succeeds.
     */
    private var retryCount = 0
    private val maxRetries = 5

    private val mainHandler = Handler(Looper.getMainLooper())

    private val params = HashMap<String, String>()

    /**
     * Epoch milliseconds; the initial 0 means every elapsed-time check passes until the first
     * dismissal or explicit set.
     */
    private val lastShownTime = AtomicLong(0L)
    private val lastLoadedTime = AtomicLong(0L)

    // Listener for paid events of the shown ad
    var paidEventListener: ((AdValue, AdManagerInterstitialAd) -> Unit)? = null

    companion object {
        private val placementIds: List<String> =
            listOf(
                "HigheCPM_Interstitial_Unity_High",
                "HigheCPM_Interstitial_Unity_Med",
                "HigheCPM_Interstitial_Unity_Low",
                "Interstitial_Android"
            )

        //source to track the source of the Ad to send it in analytics event
        var source = "unknown"

        @JvmStatic
        fun setLastShownTime(time: Long) {
            // Only times in the range 0 to now are stored; a negative or future value is replaced
            // by now, which starts a full interval from this moment.
            if (time <= System.currentTimeMillis() && time >= 0) {
                instance.lastShownTime.set(time)
            } else {
                instance.lastShownTime.set(System.currentTimeMillis())
            }
        }

        @JvmStatic
        fun markShown() {
            instance.lastShownTime.set(System.currentTimeMillis())
        }

        // Interval used for reloading ads
        val reloadIntervalMs: Long = 10 * 60 * 1000L // 10 minutes

        @JvmStatic
        val instance: InterstitialAdManager
            get() = SingletonHolder.manager

        fun loadAdManagerAd(
            context: Context?,
            adUnitId: String?,
            onAdLoaded: (AdManagerInterstitialAd) -> Unit,
            onAdFailedToLoad: () -> Unit
        ): Boolean {
            // Returns false without loading when either argument is null; true means only that a
            // load was requested, and the result arrives later through the callbacks.
            if (context == null || adUnitId == null) return false
            val request = AdManagerAdRequest.Builder().build()
            // This helper hands the ad only to the caller's callback and leaves the cached
            // interstitialAd unchanged.
            AdManagerInterstitialAd.load(
                context,
                adUnitId,
                request,
                object : AdManagerInterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: AdManagerInterstitialAd) {
                        ad.setOnPaidEventListener {
                        }
                        onAdLoaded(ad)
                    }

                    override fun onAdFailedToLoad(p0: LoadAdError) {
                        onAdFailedToLoad()
                    }
                })
            return true
        }

        fun loadInterstitialAd(
            context: Context?,
            adUnitId: String?,
            onAdLoaded: (InterstitialAd) -> Unit,
            onAdFailedToLoad: () -> Unit
        ): Boolean {
            if (context == null || adUnitId == null) return false
            val request = AdRequest.Builder().build()
            InterstitialAd.load(
                context,
                adUnitId,
                request,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: InterstitialAd) {
                        ad.setOnPaidEventListener {
                        }
                        onAdLoaded(ad)
                    }

                    override fun onAdFailedToLoad(p0: LoadAdError) {
                        onAdFailedToLoad()
                    }
                })
            return true
        }

        /**
         * showImmediately is true here, so tryShowAd checks forceAdIntervalTime instead of
         * interAdIntervalTime; showInterstitialDefault below uses interAdIntervalTime.
         */
        @JvmStatic
        fun showInterstitial(
            activity: Activity?,
            listener: AdListener? = null,
            isFromActivityCreate: Boolean = false
        ): Boolean = instance.tryShowAd(activity, listener, isFromActivityCreate, true)

        @JvmStatic
        fun showInterstitialDefault(
            activity: Activity?,
            listener: AdListener? = null,
            isFromActivityCreate: Boolean = false
        ): Boolean = instance.tryShowAd(activity, listener, isFromActivityCreate)

        /**
         * The caller's time value replaces the configured intervals as the minimum gap since the
         * last show.
         */
        @JvmStatic
        fun showInterstitialAfter(
            activity: Activity?,
            listener: AdListener? = null,
            isFromActivityCreate: Boolean = false, time: Long
        ): Boolean =
            instance.showAdAfterInterval(activity, listener, isFromActivityCreate, time)

        @JvmStatic
        fun preload(
            context: Context?
        ) = instance.reloadAd(context)
    }

    /**
     * Holder object for the only instance, which is reached through instance because the
     * constructor is private.
     */
    private object SingletonHolder {
        val manager = InterstitialAdManager()
    }


    private fun loadAd(context: Context?) {
        context ?: return
        // In debug builds a fixed unit id is used; otherwise the id is a string resource from the
        // core configuration, where 0 means none is set.
        val unitId = if (AdsCore.isDebug()) {
            "ca-app-pub-3940256099942544/1033173712"
        } else {
            if (AdsCore.getCore().interstitialAdUnit != 0) {
                context.getString(AdsCore.getCore().interstitialAdUnit)
            } else {
                Analytics.logEvent("none_unit_full_ads")
                "none-admob-id"
            }
        }

        AdManagerInterstitialAd.load(
            context,
            unitId,
            AdManagerAdRequest.Builder().build(),
            object : AdManagerInterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: AdManagerInterstitialAd) {
                    retryCount = 0
                    // A successful load replaces any previously cached ad and stamps
                    // lastLoadedTime for refreshIfExpired.
                    interstitialAd = ad
                    lastLoadedTime.set(System.currentTimeMillis())
                    Analytics.logEvent("inter_ad_loaded")
                }

                override fun onAdFailedToLoad(p0: LoadAdError) {
                    // The retry starts at once, with no delay. With maxRetries 5, the first
                    // failure sets the count to 1 and retries; the sixth failure sets it to 6 and
                    // stops, giving six load attempts in all.
                    retryCount++
                    if (retryCount <= maxRetries) {
                        loadAd(context)
                        Analytics.logEvent("inter_ad_retry_load", Bundle().apply { putString("retry_time", retryCount.toString()) })
                    } else {
                        Analytics.logEvent("inter_ad_failed_load")
                    }
                }
            }
        )
    }

    private fun showAd(
        activity: Activity?,
        listener: AdListener? = null,
        isFromActivityCreate: Boolean = false
    ): Boolean {
        // Showing from activity creation or with no activity is skipped, but the listener is told
        // the ad closed and true is returned so the caller carries on.
        if (isFromActivityCreate || activity == null) {
            listener?.onAdClosed()
            return true
        } else {
            // With no cached ad, a load starts and false is returned; the calling method then
            // sends onAdClosed itself.
            if (interstitialAd == null) {
                loadAd(activity)
                Analytics.logEvent("interstitial_ad_null", Bundle().apply { putString("sdk_int", Build.VERSION.SDK_INT.toString()) })
                return false
            }

            // paidEventListener is read when the paid event fires, so a listener assigned after
            // the show begins still receives it.
            interstitialAd?.let { ad ->
                ad.setOnPaidEventListener {
                    paidEventListener?.invoke(it, ad)
                }
            }

            interstitialAd?.setFullScreenContentCallback(
                object : FullScreenContentCallback() {
                    override fun onAdClicked() {
                        Analytics.logEvent("ad_clicked_interstitial", Bundle().apply { putString("from", source) })
                    }

                    // The show time is recorded at dismissal, so the interval counts from when the
                    // user closes the ad. The cached ad is cleared before the reload, so
                    // isAdLoaded stays false until the new ad arrives.
                    override fun onAdDismissedFullScreenContent() {
                        lastShownTime.set(System.currentTimeMillis())
                        interstitialAd = null
                        listener?.onAdClosed()
                        loadAd(activity)
                    }

                    // A failed show leaves lastShownTime unchanged, so the interval does not
                    // restart.
                    override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                        interstitialAd = null
                        listener?.onAdClosed()
                        loadAd(activity)
                        Analytics.logEvent("interstitial_ad_show_failed", Bundle().apply { putString("sdk_int", Build.VERSION.SDK_INT.toString()) })
                    }

                    override fun onAdImpression() {
                        Analytics.logEvent("interstitial_ad_impr", Bundle().apply { putString("sdk_int", Build.VERSION.SDK_INT.toString()) })
                    }

                    override fun onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent()
                        // onAdLoaded on the caller's listener is used here to signal that the ad
                        // is now on screen.
                        listener?.onAdLoaded()
                    }
                }
            )

            interstitialAd?.show(activity)
            Analytics.logEvent("interstitial_ad_showing", Bundle().apply { putString("sdk_int", Build.VERSION.SDK_INT.toString()) })
            // True means the show was requested; onAdClosed comes later from the dismissal or
            // failure callback.
            return true
        }
    }

    fun tryShowAd(
        activity: Activity?,
        listener: AdListener? = null,
        isFromActivityCreate: Boolean = false,
        showImmediately: Boolean = false
    ): Boolean {
        if(PremiumManager.isPremium()) {
            // Do nothing if premium
        } else {
            // Example: with interAdIntervalTime 30000 and the last show 10000 ms ago, a call
            // without showImmediately gets onAdClosed and true without showing. A call with
            // showImmediately skips that check and is tested only against forceAdIntervalTime.
            val timeSince = System.currentTimeMillis() - lastShownTime.get()
            if (timeSince < AdsCore.getCore().interAdIntervalTime && !showImmediately) {
                listener?.onAdClosed()
                return true
            }
            if (System.currentTimeMillis() - lastShownTime.get() < AdsCore.getCore().forceAdIntervalTime && showImmediately) {
                listener?.onAdClosed()
                return true
            }
        }
        val result = showAd(activity, listener, isFromActivityCreate)
        // When showAd returns false, the listener still gets onAdClosed, so the caller's flow
        // continues either way.
        if (!result) listener?.onAdClosed()
        return result
    }

    fun showAdAfterInterval(
        activity: Activity?,
        listener: AdListener? = null,
        isFromActivityCreate: Boolean = false,
        interval: Long
    ): Boolean {
        if(PremiumManager.isPremium()) {
            // Do nothing if premium
        } else {
            val timeSince = System.currentTimeMillis() - lastShownTime.get()
            // An interval of 0 or less never blocks, because the elapsed time is normally zero or
            // more.
            if (timeSince < interval) {
                listener?.onAdClosed()
                return true
            }
        }
        val result = showAd(activity, listener, isFromActivityCreate)
        if (!result) listener?.onAdClosed()
        return result
    }

    /**
     * Returns true only when an ad is cached and was loaded less than intervalMs ago. Example: an
     * ad loaded 11 minutes ago with the 10-minute default is dropped, a load starts, and false is
     * returned.
     */
    fun refreshIfExpired(context: Context?, intervalMs: Long = reloadIntervalMs): Boolean {
        val expired = interstitialAd == null || System.currentTimeMillis() - lastLoadedTime.get() >= intervalMs
        if (expired) {
            interstitialAd = null
            reloadAd(context)
            return false
        }
        return true
    }

    fun isIntervalElapsed(): Boolean {
        val elapsed = System.currentTimeMillis() - lastShownTime.get()
        return elapsed >= AdsCore.getCore().interAdIntervalTime
    }

    fun isExtendedIntervalElapsed(): Boolean {
        val elapsed = System.currentTimeMillis() - lastShownTime.get()
        // The threshold is the sum of both settings; for example, 30000 plus 15000 needs 45000 ms
        // since the last show.
        return elapsed >= AdsCore.getCore().extraTimeToShowAd + AdsCore.getCore().interAdIntervalTime
    }

    fun reloadAd(context: Context?) = loadAd(context)

    fun isShowIntervalElapsed(): Boolean {
        val elapsed = System.currentTimeMillis() - lastShownTime.get()
        // Uses the same forceAdIntervalTime threshold as the showImmediately path of tryShowAd.
        return elapsed >= AdsCore.getCore().forceAdIntervalTime
    }

    fun isAdLoaded(): Boolean = interstitialAd != null

    fun isElapsedAtLeast(ms: Long): Boolean {
        return System.currentTimeMillis() - lastShownTime.get() >= ms
    }
}
