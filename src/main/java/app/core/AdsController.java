package app.core;

import android.content.Context;

/**
 * Switches ads off while a purchase is active and on again when it ends. AdsFacade asks it
 * before loading or showing an ad.
 */
public final class AdsController {
    private static volatile boolean enabled = true;

    private AdsController() {
    }

    public static void disableAds(Context context) {
        enabled = false;
    }

    public static void enableAds(Context context) {
        enabled = true;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
