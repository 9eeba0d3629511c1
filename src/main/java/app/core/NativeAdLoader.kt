/*
 * Builds and starts one native ad request. The video options set start-muted and custom controls,
 * and the native options set the media aspect ratio. The loaded ad goes to onAdLoaded. A load
 * failure calls onAdFailedToLoad without passing the error. Impression and load events are logged
 * to Analytics.
 */
package app.core

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

object NativeAdLoader {

    @JvmStatic
    fun load(context: Context?, adUnitId: String?,
             onAdLoaded: (NativeAd) -> Unit,
             onAdFailedToLoad: () -> Unit,
             aspectRatio: Int = 1,
             startMuted: Boolean = false) {
        // A null context or ad unit ID returns without loading and without calling either
        // callback.
        if (context == null || adUnitId == null) return

        var builder = AdLoader.Builder(context, adUnitId)

        var videoOptions = VideoOptions.Builder()
            .setStartMuted(startMuted)
            .setCustomControlsRequested(true)
            .build()

        var adOptions = NativeAdOptions.Builder()
            .setMediaAspectRatio(aspectRatio)
            .setVideoOptions(videoOptions)
            .build()

        builder.withNativeAdOptions(adOptions)
        // Runs for each loaded native ad; the paid-event listener attached here does nothing.
        builder.forNativeAd { ad ->
            ad.setOnPaidEventListener { _ ->

            }
            onAdLoaded(ad)
        }
        builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                onAdFailedToLoad.invoke()
            }

            override fun onAdImpression() {
                Analytics.logEvent("native_ad_impr")
            }

            override fun onAdLoaded() {
                Analytics.logEvent("full_native_ad_loaded")
            }
        })
        var adLoader = builder.build()
        // A fresh AdRequest is sent on every load call; nothing is cached between calls.
        adLoader.loadAd(AdRequest.Builder().build())
    }

}
