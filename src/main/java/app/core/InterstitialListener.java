package app.core;

/**
 * Told the state of the interstitial that AdsFacade.showInterstitial loaded for it.
 */
public interface InterstitialListener {
    void onAdState(AdState state);
}
