/*
 * Bridges the Google Mobile Ads AdListener to the app's own AdCallback: the one listener instance
 * held here runs the SDK base method and then forwards each ad event to the callback. A load
 * failure also goes to the AdController before the callback gets the error code and message, so
 * the controller reacts first.
 */
package app.core;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class AdMobListenerAdapter extends AdAdapter {
    private final AdCallback callback;
    private final AdController adController;
    private final AdListener listener = new AdListener() {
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
        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
            super.onAdFailedToLoad(adError);
            adController.onLoadFailed();
            callback.onAdFailedToLoad(adError.getCode(), adError.getMessage());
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

    public AdMobListenerAdapter(AdCallback callback, AdController adController) {
        this.callback = callback;
        this.adController = adController;
    }

    /**
     * Returns the same listener instance on every call.
     */
    public AdListener getAdListener() {
        return listener;
    }

}
