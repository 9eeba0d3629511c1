/*
 * Adapts the Google Mobile Ads listener to the app's own callback. Each ad event that the SDK
 * delivers to the inner listener first runs the base handler and is then forwarded to the
 * AdCallback. Load failures also mark the AdLoadTracker. Callers hand the object from
 * getAdListener() to the ad SDK.
 */
package app.core;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Forwards ad lifecycle events from a {@link com.google.android.gms.ads.AdListener}
 * to an {@link AdCallback} and reports load failures to an {@link AdLoadTracker}.
 */
public class AdMobAdListener extends AdMobAdapterBase {

    private final AdCallback callback;
    private final AdLoadTracker loadTracker;

    /**
     * Created once per instance when the field is initialised, so getAdListener always returns
     * this same object.
     */
    private final AdListener adListener = new AdListener() {
        @Override
        public void onAdClicked() {
            super.onAdClicked();
            callback.onAdClicked();
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            callback.onAdClosed();
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError error) {
            super.onAdFailedToLoad(error);

            // The tracker is marked before the callback runs, so the failure is recorded even if
            // the callback throws.
            loadTracker.markLoadFailed();

            callback.onAdFailedToLoad(
                    error.getCode(),
                    error.getMessage()
            );
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
            callback.onAdImpression();
        }


        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            callback.onAdLoaded();
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            callback.onAdOpened();
        }
    };

    public AdMobAdListener(AdCallback callback, AdLoadTracker loadTracker) {
        this.callback = callback;
        this.loadTracker = loadTracker;
    }

    public AdListener getAdListener() {
        return adListener;
    }
}
