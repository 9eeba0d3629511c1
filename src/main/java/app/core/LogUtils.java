package app.core;

import android.util.Log;

/**
 * Error log of the database helpers.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void log(String tag, String message) {
        Log.e(tag, message);
    }
}
