/*
 * Creates a standard-size banner view for the unit id, makes it the only child of the container,
 * and ties the container's visibility to the load result. load() sends a request with default
 * settings.
 */
package app.core;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * A banner ad placed in a container. The container is shown when an ad arrives and hidden when
 * none does.
 */
public class AdBanner {
    private final AdView adView;

    public AdBanner(Activity activity, FrameLayout container, String adUnitId) {
        adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // A failed load removes the banner view and collapses the container so no empty
                // space is left, then logs the failure by event name.
                container.removeView(adView);
                container.setVisibility(View.GONE);
                Analytics.logEvent("banner_ad_failed_load");
            }
        });
        // Clears any earlier content so this banner is the container's only child.
        container.removeAllViews();
        container.addView(adView);
    }

    public void load() {
        adView.loadAd(new AdRequest.Builder().build());
    }
}
