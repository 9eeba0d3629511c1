// Stand-in for Google Mobile Ads (play-services-ads, not served): the error of a failed ad load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** Code of a request that got no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The answer every load gets here: no ad to serve. */
    static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }
}
