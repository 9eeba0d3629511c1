package app.core;

import com.media.bstech.slideshow.MyApplication;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Whether a purchase is active: the premium flag that PurchaseManager sets through
 * MyApplication.setFlag.
 */
public final class PremiumManager {
    private PremiumManager() {
    }

    public static boolean isPremium() {
        AtomicBoolean flag = MyApplication.getFlagOrNull();
        return flag != null && flag.get();
    }
}
