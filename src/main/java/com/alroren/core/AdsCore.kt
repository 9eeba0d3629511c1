/*
 * Holds one shared ad configuration and runs a one-time ad setup. initSdk loads feature flags,
 * stores the debug and Unity settings on the shared instance, applies consent, starts AppLovin and
 * hands off to AdsFacade. It then logs an analytics event with the resolved ad unit IDs before
 * marking the instance initialized. The ad unit fields are read during initSdk, so their values
 * must be assigned before that call to appear in the event.
 */
package com.alroren.core

import android.app.Activity
import android.content.Context
import android.os.Bundle
import app.AdIdResolver
import app.core.Analytics
import app.core.ConsentManager
import app.DebugLauncher
import app.core.FeatureFlags
import app.Logger
import app.RemoteConfig
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkSettings
import com.google.android.gms.ads.initialization.InitializationStatus
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The private constructor means the only instance is the one getCore returns.
 */
class AdsCore private constructor() {

    companion object AdsCoreCompanion {
        @JvmStatic
        fun getCore(): AdsCore = InstanceHolder.core

        @JvmStatic
        fun isDebug(): Boolean = getCore().debugFlag.get()

        @JvmStatic
        private fun initAppLovinSdk(context: Context, appLovinSdkKey: String) {
            // Analytics receives the completion event from the AppLovin init callback, not when
            // this method returns.
            AppLovinSdk.getInstance(
                appLovinSdkKey,
                AppLovinSdkSettings(context),
                context
            ).initializeSdk { Analytics.logEvent("applovin_sdk_init_done") }
        }

        @JvmStatic
        fun fetchRemoteConfig(activity: Activity?, defaultConfigId: Int, onFetched: () -> Unit) {
            RemoteConfig.fetch(activity, defaultConfigId, onFetched)
            Logger.log("Init Remote Config Done")
        }

        @JvmStatic
        fun initSdk(
            context: Activity,
            isDebug: Boolean,
            unityGameId: String,
            unityTestMode: Boolean,
            onInitDone: (InitializationStatus) -> Unit,
            appLovinSdkKey: String = "YOUR_APPLOVIN_SDK_KEY"
        ) {
            // Initialization runs only once
            if (getCore().initialized.get()) return
            FeatureFlags.init(context)
            getCore().debugFlag.set(isDebug)
            getCore().unityGameId = unityGameId
            getCore().unityTestMode = unityTestMode
            // Consent is applied before either ad SDK is started in this method.
            ConsentManager.applyConsent(context)
            initAppLovinSdk(context, appLovinSdkKey)

            // onInitDone is handed on to AdsFacade and is never invoked directly here.
            AdsFacade.initializeAds(context, unityGameId, unityTestMode, onInitDone)
            
            Logger.log("Init BLib Core Done, isDebug = $isDebug, unity game id = $unityGameId, unity test mode = $unityTestMode")
            
            // Every value is stored as a string. Ad unit Ints are resolved against the context
            // first, so an unset unit is resolved from its default of 0.
            val b = Bundle()
            b.putString("is_debug", isDebug.toString())
            b.putString("unity_game_id", unityGameId.toString())
            b.putString("unity_test_mode", unityTestMode.toString())
            b.putString("applovin_sdk", appLovinSdkKey.toString())
            b.putString("admob_id_banner", AdIdResolver.resolve(context, getCore().bannerAdUnit))
            b.putString("admob_id_app_open", AdIdResolver.resolve(context,getCore().appOpenAdUnit))
            b.putString("admob_id_full", AdIdResolver.resolve(context, getCore().interstitialAdUnit))
            b.putString("admob_id_native", AdIdResolver.resolve(context, getCore().nativeAdUnit))
            b.putString("admob_id_rewarded", AdIdResolver.resolve(context, getCore().rewardedAdUnit))
            Analytics.logEvent("blib_init_done", b)
            // The flag is set only after every step above. If a step throws, the guard stays open
            // and a later call repeats the whole sequence.
            getCore().initialized.set(true)
        }
        @JvmStatic
        fun logConfig() {
            // Logs the current field values on each call, so it shows defaults if called before
            // initSdk or before the units are assigned.
            Logger.log("isDebug = ${getCore().debugFlag.get()}, unity game id = ${getCore().unityGameId}, unity test mode = ${getCore().unityTestMode}")
            Logger.log("Admob Interstitial Ad Unit = ${getCore().interstitialAdUnit}")
            Logger.log("Admob Banner Ad Unit = ${getCore().bannerAdUnit}")
            Logger.log("Admob Rewarded Ad Unit = ${getCore().rewardedAdUnit}")
            Logger.log("interAdIntervalTime = ${getCore().interAdIntervalTime}")
            Logger.log("forceAdIntervalTime = ${getCore().forceAdIntervalTime}")
            Logger.log("extraTimeToShowAd = ${getCore().extraTimeToShowAd}")
            Logger.log("useCollapsibleBanner = ${getCore().useCollapsibleBanner}")
        }
        
        @JvmStatic
        fun showDebugger(activity: Activity?) {
            // The activity is passed through as given, including null.
            val debugLauncher = DebugLauncher(activity)
            debugLauncher.show()
        }

    }

    /**
     * Kotlin creates this object on first access, so the shared instance is built the first time
     * getCore runs.
     */
    private object InstanceHolder {
        val core = AdsCore()
    }

    /**
     * Ad unit IDs default to 0 until the caller assigns them. initSdk passes them through
     * AdIdResolver.resolve for logging.
     */
    var interstitialAdUnit: Int = 0
    var appOpenAdUnit: Int = 0
    var bannerAdUnit: Int = 0
    var nativeAdUnit: Int = 0
    var rewardedAdUnit: Int = 0
    private val initialized = AtomicBoolean(false)
    private val debugFlag = AtomicBoolean(false)
    private var unityGameId = "-"
    private var unityTestMode = false
    /**
     * Each interval default is 20 * 1000L, which evaluates to the Long 20000.
     */
    var interAdIntervalTime = 20 * 1000L
    var forceAdIntervalTime = 20 * 1000L
    var extraTimeToShowAd = 20 * 1000L
    var useCollapsibleBanner = true
    var overrideGameId: String? = null
}
