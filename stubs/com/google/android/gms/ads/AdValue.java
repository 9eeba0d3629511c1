// Stand-in for Google Mobile Ads (play-services-ads, not served): revenue of a paid ad event.
package com.google.android.gms.ads;

public final class AdValue {
    private AdValue() {
    }
}
