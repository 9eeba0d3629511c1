package app.core;

import com.media.bstech.slideshow.MyApplication;

/**
 * Whether a purchase is active: the premium flag that PurchaseManager sets through
 * MyApplication.setFlag.
 */
public final class PremiumManager {
    private PremiumManager() {
    }

    public static boolean isPremium() {
        return MyApplication.activateFlag();
    }
}
