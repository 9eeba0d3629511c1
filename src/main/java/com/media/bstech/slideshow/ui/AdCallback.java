/*
 * Receives full-screen ad events for MainActivity and, when the ad is dismissed, runs the action
 * chosen by the action code given at construction. On dismissal it reads the activity's current
 * AdState and acts only when that state is non-null and active. Code 1 saves the ad time and, if
 * the reward preference is on, shows a toast built from the reward count and the app label, then
 * tells a HomeFragment in the container that a reward was earned. Code 2 asks a
 * TemplatePreviewFragment in the container to download its theme. The showed and failed-to-show
 * events both dismiss the activity's loading dialog, and the static helpers cast their Object
 * argument and forward one call.
 */
package com.media.bstech.slideshow.ui;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.service.AndroidHelper;

import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;

import app.core.TemplatePreviewFragment;
import app.core.HomeFragment;
import app.core.AdGate;
import app.core.AppPrefs;
import app.core.MediaUtils;
import app.core.StateBase;
import app.core.AdState;

class AdCallback extends FullScreenContentCallback {
    /**
     * Host activity that supplies the ad state, the fragment manager, the preferences context and
     * the toast context.
     */
    final MainActivity activity;
    /**
     * Set by the caller of MainActivity.showInterstitial; only 1 and 2 do anything on dismissal,
     * and any other value is ignored.
     */
    final int actionCode;

    private static final short[] encodedData = {903};
    AdCallback(MainActivity activity, int code) {
        this.activity = activity;
        this.actionCode = code;
    }
    @Override
    public void onAdDismissedFullScreenContent() {
        // showInterstitial clears the activity's state before the ad loads, and only the loader's
        // callback fills it in again, so a null or inactive state makes dismissal a no-op.
        AdState state = stateOf(getActivity(this));
        if (state != null && isStateActive(state)) {
            int containerId = 0x80f5fec7 ^ StringDecoder.MASK;

            if (getActionCode(AdCallback.this) == 1) {

                // The ad time is saved before the reward check, so it is recorded even when the
                // reward preference is off.
                showBannerAdOf(getActivity(this), ViewUtils.currentTime());
                if (isBannerEnabled(activity)) {
                    // The resource id is a bit select: bits set in messageMask come from the
                    // second constant, all other bits from the first.
                    int messageMask = intOfAd(AndroidHelper.rewardMessageMask());
                    String rate = AndroidHelper.getString(activity, 0x7f13deae & ~messageMask | 0x80ec2151 & messageMask);

                    StringBuilder sb = new StringBuilder();

                    // The dynamic text is the reward count followed directly by the app label,
                    // with nothing in between.
                    ConfigFlagC.appendLong(sb, getAdGateCounter());
                    ViewUtils.appendString(sb, AndroidHelper.getLabel());

                    String adCount = ConfigFlagE.buildString(sb);

                    // The decoded placeholder in the resource string is replaced with that text.
                    String content = AndroidHelper.replace(rate, ConfigFlagE.decode(getEncodedData(), 0, 1, 944), adCount);

                    AndroidHelper.showToast(MediaViewHelper.makeText(getActivity(AdCallback.this), content, 1));

                    // The reward reaches home only if HomeFragment is the fragment in the
                    // container when the ad closes; any other fragment gets no callback.
                    Fragment f = findFragment(getFragmentManagerOf(AdCallback.this.activity), containerId);
                    if (f instanceof HomeFragment) {
                        rewardHomeFragment((HomeFragment) f);
                    }
                }

                return;
            }

            if (getActionCode(AdCallback. this) == 2) {
                FragmentManager fm = getFragmentManagerOf(getActivity(this));
                // The theme download runs only if the preview fragment is still in the container
                // when the ad closes.
                Fragment f = findFragment(fm, containerId);
                if (f instanceof TemplatePreviewFragment) {
                    triggerDownloadTheme((TemplatePreviewFragment) f);
                }

                return;
            }

        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        // The dialog is dismissed whatever the error, and the toast text depends only on
        // connectivity, never on adError.
        dismissActivityDialogOf(getActivity(AdCallback.this));
        if (checkOnline(getActivity(AdCallback.this))) {
            AndroidHelper.showToast(ViewUtils.makeText(getActivity(AdCallback.this), 0x7f130237 ^ AndroidHelper.MASK, 0));
        } else {
            AndroidHelper.showToast(ViewUtils.makeText(getActivity(AdCallback. this), 0x80ecff51 ^ ConfigFlagE.MASK, 0));
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Once the ad covers the screen, the loading dialog is no longer needed.
        dismissActivityDialogOf(getActivity(AdCallback.this));
    }


    public static void showBannerAdOf(Object o, long j) {
        // The Object must be a Context; the given time is stored as the ad time.
        AppPrefs.saveAdTime((Context) o, j);
    }

    public static boolean isBannerEnabled(Object o) {
        return AppPrefs.isRewardEnabled((Context) o);
    }

    public static void triggerDownloadTheme(Object o) {
        ((TemplatePreviewFragment) o).downloadTheme();
    }

    public static boolean isStateActive(Object o) {
        return ((StateBase) o).isActive();
    }

    public static boolean checkOnline(Object o) {
        return MediaUtils.isOnline((Context) o);
    }

    public static void rewardHomeFragment(Object o) {
        ((HomeFragment) o).onRewardEarned();
    }

    public static int intOfAd(Object o) {
        return ConfigFlagC.toInt(o);
    }

    public static Fragment findFragment(Object o, int i) {
        return ((FragmentManager) o).findFragmentById(i);
    }

    public static void dismissActivityDialogOf(Object o) {
        MainActivity.dismissActivityDialog((MainActivity) o);
    }

    public static AdState stateOf(Object o) {
        return MainActivity.stateOf((MainActivity) o);
    }

    public static MainActivity getActivity(Object o) {
        return ((AdCallback) o).activity;
    }

    public static int getActionCode(Object o) {
        return ((AdCallback) o).actionCode;
    }

    public static short[] getEncodedData() {
        return encodedData;
    }

    public static FragmentManager getFragmentManagerOf(Object o) {
        return ((FragmentActivity) o).getSupportFragmentManager();
    }

    public static long getAdGateCounter() {
        return AdGate.getRewardCount();
    }

}
