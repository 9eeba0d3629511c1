/*
 * Builds a text summary of the ads core's five ad unit ids and two interval times and shows it in
 * a dialog with an OK button over the given activity. Unit ids go through AdIdResolver, so a unit
 * with resource id 0 reads as "none".
 */
package app;

import android.app.Activity;
import android.app.AlertDialog;

import com.alroren.core.AdsCore;

/**
 * Shows the ad configuration of the ads core in a dialog.
 */
public final class DebugLauncher {
    private final Activity activity;

    public DebugLauncher(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        // No dialog is shown when there is no activity or it is finishing, since a dialog needs a
        // live activity window.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AdsCore core = AdsCore.getCore();
        String text = "banner = " + AdIdResolver.resolve(activity, core.getBannerAdUnit())
                + "\ninterstitial = " + AdIdResolver.resolve(activity, core.getInterstitialAdUnit())
                + "\nnative = " + AdIdResolver.resolve(activity, core.getNativeAdUnit())
                + "\napp open = " + AdIdResolver.resolve(activity, core.getAppOpenAdUnit())
                + "\nrewarded = " + AdIdResolver.resolve(activity, core.getRewardedAdUnit())
                + "\ninterAdIntervalTime = " + core.getInterAdIntervalTime()
                + "\nforceAdIntervalTime = " + core.getForceAdIntervalTime();
        new AlertDialog.Builder(activity).setTitle("Ads").setMessage(text)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
