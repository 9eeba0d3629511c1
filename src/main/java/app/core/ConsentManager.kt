/*
 * Pushes one consent choice to several ad SDKs: Mintegral, IronSource, AppLovin and Unity's
 * MetaData store. applyConsent is the entry point; it reads FeatureFlags.consentEnabled() once and
 * passes that value to four private setters. The public do-not-track, do-not-sell and
 * age-restriction setters are separate: applyConsent never calls them, so callers must invoke them
 * on their own. The object holds no state of its own.
 */
package app.core

import android.content.Context
import com.applovin.sdk.AppLovinPrivacySettings
import com.ironsource.mediationsdk.IronSource
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.unity3d.ads.metadata.MetaData

object ConsentManager {

    // region GDPR

    private fun setGdprConsent(context: Context, consent: Boolean = true) {
        // When consent is false nothing is written, so this path only ever sends true.
        if (consent) {
            val gdprMetaData = MetaData(context)
            gdprMetaData.set("gdpr.consent", true)
            gdprMetaData.commit()
        }
    }

    // endregion

    // region Mintegral

    private fun setMintegralConsentStatus(context: Context, consent: Boolean = true) {
        // Mintegral takes an integer status: true becomes 1, false becomes 0.
        MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(context, if (consent) 1 else 0)
    }

    fun setMintegralDoNotTrack(context: Context, doNotTrack: Boolean = false) {
        MBridgeSDKFactory.getMBridgeSDK().setDoNotTrackStatus(doNotTrack)
    }

    // endregion

    // region IronSource

    fun setIronSourceDoNotSell(doNotSell: Boolean = true) {
        // IronSource metadata takes strings, so the boolean becomes the text "true" or "false".
        if (doNotSell) {
            IronSource.setMetaData("do_not_sell", "true")
        } else {
            IronSource.setMetaData("do_not_sell", "false")
        }
    }

    // endregion

    // region Orchestration

    /**
     * Applies the stored consent choice to every ad SDK.
     */
    fun applyConsent(context: Context) {
        // Reading the flag once gives every SDK the same value within one call.
        val consent = FeatureFlags.consentEnabled()

        setMintegralConsentStatus(context, consent)
        setIronSourceConsent(consent)
        setAppLovinConsent(context, consent)
        setGdprConsent(context, consent)
    }

    // endregion

    // region IronSource (helpers)

    private fun setIronSourceConsent(consent: Boolean = true) {
        IronSource.setConsent(consent)
    }

    // endregion

    // region AppLovin

    private fun setAppLovinConsent(context: Context, consent: Boolean = true) {
        AppLovinPrivacySettings.setHasUserConsent(consent, context)
    }

    // Intentionally does nothing.
    private fun setConsentNoOp(consent: Boolean = true) {}

    fun setAppLovinAgeRestricted(context: Context) {
        // Always passes true; this method cannot clear the flag.
        AppLovinPrivacySettings.setIsAgeRestrictedUser(true, context)
    }

    fun setAppLovinDoNotSell(context: Context, doNotSell: Boolean = true) {
        AppLovinPrivacySettings.setDoNotSell(doNotSell, context)
    }

    // endregion
}
