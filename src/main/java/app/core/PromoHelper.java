package app.core;

import android.app.Activity;

/**
 * Readies what the intro's last page leads to for a user without a purchase: the full-screen ad
 * shown when the intro is left.
 */
public final class PromoHelper {
    private PromoHelper() {
    }

    public static void show(Activity activity) {
        if (!PremiumManager.isPremium()) {
            InterstitialAdManager.preload(activity);
        }
    }
}
