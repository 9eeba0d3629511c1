/*
 * Bridges the Mobile Ads SDK's interstitial callbacks to the app's AdEventListener. A caller
 * passes getLoadCallback() to an interstitial load. On success the loaded ad gets
 * fullScreenCallback attached and is then handed to the AdDisplayHandler. Opened, impression,
 * dismissed and show-failure events therefore reach the same listener that was told about the
 * load.
 */
package app.core;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAdController extends AdMobAdapterBase {
	
	private final AdEventListener listener;
	private final AdDisplayHandler adLoadedHandler;
	
	public InterstitialAdController(AdEventListener listener, AdDisplayHandler adLoadedHandler) {
		this.listener = listener;
		this.adLoadedHandler = adLoadedHandler;
	}
	
	public InterstitialAdLoadCallback getLoadCallback() {
		return loadCallback;
	}
	
	/**
	 * Handles the load outcome. A failure passes the SDK's numeric error code and the error's
	 * string form to the listener.
	 */
	private final InterstitialAdLoadCallback loadCallback = new InterstitialAdLoadCallback() {
		@Override
		public void onAdLoaded(@NonNull InterstitialAd ad) {
			super.onAdLoaded(ad);
			listener.onAdLoaded();
			// Set before handleAd, so that if the handler shows the ad right away, its full-screen
			// events already reach the listener.
			ad.setFullScreenContentCallback(fullScreenCallback);
			adLoadedHandler.handleAd(ad);
			// adLoadListener comes from the base class and is optional, so it is only notified
			// when set.
			if (adLoadListener != null) {
				adLoadListener.onAdLoaded();
			}
		}
		
		@Override
		public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
			super.onAdFailedToLoad(loadAdError);
			listener.onAdFailedToLoad(loadAdError.getCode(), loadAdError.toString());
		}
	};
	
	private final FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
		@Override
		public void onAdDismissedFullScreenContent() {
			super.onAdDismissedFullScreenContent();
			listener.onAdClosed();
		}
		
		@Override
		public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
			super.onAdFailedToShowFullScreenContent(adError);
			listener.onAdFailedToShow(adError.getCode(), adError.toString());
		}
		
		@Override
		public void onAdImpression() {
			super.onAdImpression();
			listener.onAdImpression();
		}
		
		@Override
		public void onAdShowedFullScreenContent() {
			super.onAdShowedFullScreenContent();
			listener.onAdOpened();
		}
	};
}
