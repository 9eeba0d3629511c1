/*
 * Adapts a single AdClient, built from the app key, to the AdNetwork calls for banner,
 * interstitial and rewarded ads. Each call wraps that shared client, adSettings and the caller's
 * view or listener in a loader, then defers the load through TaskRunner.post instead of running it
 * inline. Interstitial and rewarded loaders are put into loadedAds under the request key once they
 * report a load; banners pass no listener and are never stored.
 */
package app.core;

import android.content.Context;
import android.widget.RelativeLayout;

public class NativeAdProvider extends BaseAdNetwork implements AdNetwork {

    /**
     * One client shared by every loader this provider creates, built once in the constructor.
     */
    private AdClient loader;

    public NativeAdProvider(InstanceProvider<AdSdkConfig> configProvider, String appKey) {
        super(configProvider);

        loader = new AdClient(new AdClientConfig(appKey));
        // The wrapper holds the same client instance as the loaders, so both act on one client.
        adClientWrapper = new AdClientWrapper(loader);
    }

    @Override
    public void showBanner(Context context, RelativeLayout view,
                           AdRequest request, int width, int height,
                           AdCallback adCallback) {
        final BannerAdLoader banner = new BannerAdLoader(context, view, loader, request, width, height, adSettings, adCallback);
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                banner.load(null);
            }
        });
    }

    @Override
    public void loadInterstitial(Context context,
                                 final AdRequest request,
                                 AdEventListener listener) {
        final InterstitialAdLoader interstitial =
                new InterstitialAdLoader(context, loader, request, adSettings, listener);
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                interstitial.load(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        // Stored only from onAdLoaded, so a load that never succeeds adds nothing
                        // under this key.
                        loadedAds.put(request.getKey(), interstitial);
                    }
                });
            }
        });
    }

    @Override
    public void loadRewarded(Context context, final AdRequest request, RewardedAdListener listener) {
        final RewardedAdLoader rewarded = new RewardedAdLoader(context, loader, request, adSettings, listener);

        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                rewarded.load(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        // Same rule as interstitials: the rewarded loader is recorded only after
                        // its load succeeds.
                        loadedAds.put(request.getKey(), rewarded);
                    }
                });
            }
        });
    }
}
