package app;

import android.util.Log;

/**
 * Debug log of the ads core.
 */
public final class Logger {
    private static final String TAG = "AdsCore";

    private Logger() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
