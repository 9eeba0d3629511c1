// Stand-in for Google Mobile Ads (play-services-ads, not served): a loaded native ad. Loads fail
// with "no fill" here, so no instance is ever handed out.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.OnPaidEventListener;

public abstract class NativeAd {
    public abstract void setOnPaidEventListener(OnPaidEventListener listener);

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
