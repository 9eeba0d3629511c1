/*
 * Keeps one process-wide cache of loaded native ads, each stored with the time it arrived, and
 * hands them out to screens. Preloading calls loadAds. Its loader sends each success to
 * handleLoadedAd, which stamps and caches the ad and resets the failure counter. Its failures go
 * to a listener that retries one ad at a time until the counter passes maxRetries. getNativeAd
 * picks a random cached entry through pollAd, which queues a reload on the main thread when the
 * cache is empty or the pick is stale. The separate loadAd path loads for a caller-supplied unit
 * and adds its results to the same cache.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.alroren.core.AdsCore
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

/**
 * Quản lý Native Ads (AdMob)
 * - Load ads vào cache
 * - Cung cấp ads cho Activity/Fragment
 * - Xử lý fallback khi ads về chậm hoặc fail
 */
class NativeAdManager private constructor() {
    /**
     * Main-looper handler, so reloads queued from pollAd run on the UI thread about 500 ms later,
     * after the cachedAds lock is released.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Requests LOAD_COUNT (one) more muted ad; loadAds does nothing unless the context is an
     * Activity.
     */
    private fun scheduleLoadMore(context: Context) {
        loadAds(context, LOAD_COUNT,true)
        Analytics.logEvent("load_more_native_ad")
    }
    private fun scheduleLoadMoreAfterExpiry(context: Context) {
        loadAds(context, LOAD_COUNT,true)
        Analytics.logEvent("load_more_native_ad")
    }
    /**
     * INSTANCE is created on first access through getInstance, once, under JVM
     * class-initialization rules.
     */
    private object SingletonHolder {
        val INSTANCE = NativeAdManager()
    }

    /**
     * Entries pair an ad with its load time in epoch milliseconds. handleLoadedAd and
     * onAdLoadedCallback append entries, and only pollAd removes them, when they are stale.
     */
    private val cachedAds = mutableListOf<Pair<NativeAd, Long>>()
    private val random = kotlin.random.Random(System.currentTimeMillis())

    private fun pollAd(context: Context): NativeAd? {
        synchronized(cachedAds) {
            return try {
                if (cachedAds.isEmpty()) {
                    mainHandler.postDelayed({ scheduleLoadMore(context) }, 500)
                    return null
                }
                // Uniform pick in [0, size): with 3 ads, idx is 0, 1 or 2. A fresh pick stays
                // cached, so later calls can return the same ad again.
                val idx = random.nextInt(0, cachedAds.size)
                val (ad, ts) = cachedAds[idx]
                // An entry is stale once older than CACHE_EXPIRY_MS (600,000 ms, ten minutes): an
                // ad cached at t=0 is stale from t=600,001. A stale entry is removed and a reload
                // is queued, but it is still returned for this call.
                if (System.currentTimeMillis() - ts > CACHE_EXPIRY_MS) {
                    cachedAds.removeAt(idx)
                    mainHandler.postDelayed({ scheduleLoadMoreAfterExpiry(context) }, 500)
                }
                ad
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Counts load failures; only handleLoadedAd resets it to 0, on a success.
     */
    private var failureCount = 0
    private val maxRetries = 5
    
    private fun loadAds(context: Context?, count: Int, startMuted: Boolean) {
        // Only an Activity is accepted, because AdLoader.Builder is given this activity; null or a
        // plain Context makes the call a no-op.
        if (context == null || context !is Activity) return
        val activity = context as Activity
        
        // Lấy ad unit từ AdsCore
        val nativeAdUnit = if (AdsCore.isDebug()) {
            "ca-app-pub-3940256099942544/2247696110"
        } else {
            // A resource id of 0 means no unit is configured; the loader is then built with the
            // literal unit "none", and the event is logged.
            if (AdsCore.getCore().nativeAdUnit != 0) {
                activity.getString(AdsCore.getCore().nativeAdUnit)
            } else {
                Analytics.logEvent("none_unit_native_ads")
                "none"
            }
        }
        
        val videoOptions = VideoOptions.Builder()
            .setStartMuted(startMuted)
            .setCustomControlsRequested(true)
            .build()
        val nativeOptions = NativeAdOptions.Builder()
            .setVideoOptions(videoOptions)
            .build()
        val adLoader = AdLoader.Builder(activity, nativeAdUnit)
            .withNativeAdOptions(nativeOptions)
            .forNativeAd { ad -> handleLoadedAd(ad) }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // Trace: failures 1 to 5 may each start a single-ad retry, and the 6th failure
                    // (6 > 5) only logs and stops. A retry starts only while the cache is empty.
                    // Each retry builds a new loader that shares this counter.
                    failureCount++
                    if (failureCount > maxRetries) {
                        Analytics.logEvent("native_ad_failed_load")
                        return
                    }
                    if (cachedAds.isEmpty()) {
                        loadAds(context, 1, true)
                        val bundle = Bundle()
                        bundle.putString("retry_time", failureCount.toString())
                        Analytics.logEvent("native_ad_retry_load", bundle)
                    }
                }

                override fun onAdImpression() {
                    Analytics.logEvent("native_ad_impr")
                }
            }).build()
        // With LOAD_COUNT at 1, the single-request branch runs; the multi-ad call is used only
        // when count exceeds 1.
        if (count > 1) {
            adLoader.loadAds(AdManagerAdRequest.Builder().build(), count)
        } else {
            adLoader.loadAd(AdManagerAdRequest.Builder().build())
        }
        Analytics.logEvent("load_native_ad")
    }

    companion object {
        private const val LOAD_COUNT = 1
        private const val CACHE_EXPIRY_MS = 600_000
        
        @JvmStatic
        private fun getInstance(): NativeAdManager {
            return SingletonHolder.INSTANCE
        }

        @JvmStatic
        fun preloadAds(activity: Activity?) {
            getInstance().loadAds(activity, LOAD_COUNT,true)
        }

        /**
         * Context overload: it has an effect only when the context is actually an Activity.
         */
        @JvmStatic
        fun preloadAds(context: Context?) {
            getInstance().loadAds(context, LOAD_COUNT,true)
        }

        @JvmStatic
        fun isCacheEmpty(): Boolean {
            // Stale entries count as cached, since expiry is checked only in pollAd.
            return getInstance().cachedAds.isEmpty()
        }

        @JvmStatic
        fun getNativeAd(activity: Activity): NativeAd? {
            // Returns a random cached ad or null, and null also queues a reload; a stale entry can
            // still be returned once.
            return getInstance().pollAd(activity)
        }

        @JvmStatic
        fun getNativeAd(context: Context): NativeAd? {
            return getInstance().pollAd(context)
        }

        /**
         * Load an ad using the NativeAdManager
         * @param activity - Activity to load the ad in
         * @param adUnitId - The ad unit ID to use
         * @param onAdLoaded - Callback when ad is loaded
         * @param onAdFailedToLoad - Callback when ad fails to load
         * @param startMuted - Whether to start with muted video
         */
        @JvmStatic
        fun loadAd(
            activity: Activity?,
            adUnitId: String,
            onAdLoaded: (NativeAd) -> Unit,
            onAdFailedToLoad: () -> Unit,
            startMuted: Boolean = true
        ) {
            // Create video options
            val videoOptions = VideoOptions.Builder()
                .setStartMuted(startMuted)
                .setCustomControlsRequested(true)
                .build()

            // Configure native ad options
            val nativeOptions = NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build()

            // A null activity makes the whole call a no-op, and neither callback runs.
            activity?.let { activityInstance ->
                // Build and load the ad
                val adLoader = AdLoader.Builder(activityInstance, adUnitId)
                    .withNativeAdOptions(nativeOptions)
                    .forNativeAd { ad -> onAdLoadedCallback(onAdLoaded, ad)}
                    .withAdListener(object : com.google.android.gms.ads.AdListener() {
                        override fun onAdLoaded() {
                            Analytics.logEvent("native_ad_loaded")
                        }
                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            // On failure, it falls back to the first cached entry without removing
                            // it or checking its age; the caller hears of the failure only when
                            // the cache is empty.
                            if (getInstance().cachedAds.isEmpty()) {
                                Analytics.logEvent("native_ad_failed_load")
                                onAdFailedToLoad()
                            } else {
                                onAdLoaded(getInstance().cachedAds.first().first)
                                Analytics.logEvent("native_ad_loaded")
                            }
                        }
                        override fun onAdImpression() {
                            Analytics.logEvent("native_ad_impr")
                        }
                    })
                    .build()

                // Uses a plain AdRequest, unlike loadAds, which sends an AdManagerAdRequest.
                adLoader.loadAd(AdRequest.Builder().build())
            }
        }

        private fun onPaidEventLog(adInstance: AdValue) {
        }

        /**
         * The ad is cached with its load time before the caller gets it, so getNativeAd can also
         * return it; this path leaves failureCount unchanged.
         */
        private fun onAdLoadedCallback(onAdLoaded: (NativeAd) -> Unit, ad: NativeAd?) {
            if (ad != null) {
                getInstance().cachedAds.add(Pair(ad, System.currentTimeMillis()))
                ad.setOnPaidEventListener { onPaidEventLog(it) }
                onAdLoaded.invoke(ad)
            }
        }
    }

    private fun handleLoadedAd(ad: NativeAd?) {
        // Locks cachedAds, as pollAd does.
        synchronized(cachedAds) {
            if (ad != null) {
                // A success clears the failure count, so later failures again get up to maxRetries
                // retries.
                failureCount = 0
                cachedAds.add(Pair(ad, System.currentTimeMillis()))
                ad.setOnPaidEventListener { onPaidEvent(it) }
                Analytics.logEvent("native_ad_loaded")
            }
        }
    }

    private fun onPaidEvent(adInstance: AdValue) {
    }
}
