/*
 * Loads a native ad through NativeAdManager and shows it in the given view, running the shimmer
 * placeholder while it loads.
 */
package app.core;

import android.app.Activity;
import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAdView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Fills a NativeAdView with a native ad. While loading the shimmer runs; when no ad comes the
 * callback runs instead.
 */
public final class NativeAdHelper {
    private NativeAdHelper() {
    }

    public static void showNativeAd(Activity activity, NativeAdView adView, ShimmerFrameLayout shimmer,
                                    boolean isNightMode, String adUnitId, boolean startMuted, Object extra,
                                    Function0<Unit> onFailed) {
        // With no ad unit id nothing loads, and the failure callback runs at once, before the
        // shimmer starts.
        if (adUnitId == null) {
            onFailed.invoke();
            return;
        }
        shimmer.startShimmer();
        NativeAdManager.loadAd(activity, adUnitId, ad -> {
            shimmer.stopShimmer();
            shimmer.hideShimmer();
            adView.setNativeAd(ad);
            adView.setVisibility(View.VISIBLE);
            return Unit.INSTANCE;
        }, () -> {
            // On failure the shimmer stops but is not hidden, and the ad view is left as it was.
            shimmer.stopShimmer();
            return onFailed.invoke();
        }, startMuted);
    }
}
