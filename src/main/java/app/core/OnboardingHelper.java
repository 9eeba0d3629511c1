package app.core;

import android.app.Activity;

/**
 * Onboarding on the intro: records that the intro has been shown once.
 */
public final class OnboardingHelper {
    private OnboardingHelper() {
    }

    public static void show(Activity activity) {
        AppPrefs.putBoolean(activity, ConfigKeys.isFirstShowTime, false);
        Analytics.logEvent("on_onboarding_show");
    }
}
