package app.core;

import android.os.Bundle;
import android.util.Log;

/**
 * App event log. There is no analytics service here: each event goes to the log.
 */
public final class Analytics {
    private static final String TAG = "Analytics";

    private Analytics() {
    }

    public static void logEvent(String name) {
        logEvent(name, null);
    }

    public static void logEvent(String name, Bundle params) {
        Log.d(TAG, params == null ? name : name + " " + params);
    }
}
