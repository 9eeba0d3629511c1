package app.core;

import android.app.Activity;

/**
 * Work MainActivity starts with: purchases are checked again and, for a user without a purchase,
 * the full-screen and native ads are loaded ahead.
 */
public class StartupHelper {
    private final Activity activity;

    public StartupHelper(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        PurchaseManager.getInstance().refreshPurchases();
        if (!PremiumManager.isPremium()) {
            InterstitialAdManager.preload(activity);
            NativeAdManager.preloadAds(activity);
        }
    }
}
