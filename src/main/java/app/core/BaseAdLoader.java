/*
 * Keeps the shared state for ad loaders and a saved switch that turns ads off. enableAds and
 * disableAds write a boolean to a private shared-preferences file. load reads that flag and the
 * loading flag before handing off to the subclass's doLoad. Nothing in this class resets loading,
 * so it stays true after the first load unless a subclass clears it.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.AdRequest;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base class for ad loaders; ads can be switched off through shared preferences.
 */
public abstract class BaseAdLoader {
    protected AdLoadListener listener;
    protected AdEventCallback adCallback;

    /**
     * Set to true by load just before doLoad runs. While it is true, later load calls return
     * without doing anything.
     */
    protected AtomicBoolean loading = new AtomicBoolean(false);
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    protected String adUnitId;

    protected Context context;

    protected BaseAdLoader(Context context, String adUnitId, AdLoadListener listener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    private static final String PREF_NAME = "com.ad_base.prefs";
    private static final String PREF_DISABLE_AD_KEY = "com.ad_base.prefs.disable_ad";

    protected static void enableAds(Context context) {
        // Mode 0 is Context.MODE_PRIVATE. apply writes the change in the background, and the value
        // can be read again at once from the same preferences object.
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREF_DISABLE_AD_KEY, false);
        editor.apply();
    }

    protected static void disableAds(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREF_DISABLE_AD_KEY, true);
        editor.apply();
    }

    /**
     * Starts loading an ad unless ads are disabled or a load is already in progress.
     */
    public void load() {
        // The disabled check comes first, so a disabled loader never sets loading and can load
        // normally once ads are enabled again.
        if (isAdDisabled(context))
            return;
        if (loading.get())
            return;
        loading.set(true);
        doLoad();
    }

    /**
     * A null context counts as enabled. A missing key reads as false, so ads stay on until
     * disableAds has been called.
     */
    protected static boolean isAdDisabled(Context context) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, 0);
            return sharedPreferences.getBoolean(PREF_DISABLE_AD_KEY, false);
        }
        return false;
    }

    /**
     * Sets the callback for ad events.
     */
    public void setAdCallback(AdEventCallback callback) {
        this.adCallback = callback;
    }

    /**
     * Builds a request with default settings and no extra targeting.
     */
    protected AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    protected abstract void doLoad();

    /**
     * Marks this loader as destroyed.
     */
    public void destroy() {
        destroyed.set(true);
    }

    // Google mobile ads events

    public interface AdLoadListener {
        void onAdClosed(Object ad);

        void onAdFailedToLoad(Object ad, int errorCode);

        void onAdClicked(Object ad);

        void onAdLoaded(Object ad);

        void onUserEarnedReward();

        void onAdError(String tag);
    }
}
