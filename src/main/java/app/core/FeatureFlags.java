package app.core;

import android.content.Context;

import com.videoshow.videomaker.videoeditor.slideshow.R;

import app.RemoteConfig;

/**
 * Feature switches from the remote config.
 */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    /** Makes the flags answer from the app's defaults before the first fetch. */
    public static void init(Context context) {
        RemoteConfig.setDefaults(context, R.xml.remote_config_defaults);
    }

    /** Whether the user agreed to personalised ads; passed on to every ad SDK. */
    public static boolean consentEnabled() {
        return RemoteConfig.getBoolean("consent_enabled");
    }

    public static boolean isOnboardingEnabled() {
        return RemoteConfig.getBoolean("onboarding_enabled");
    }
}
