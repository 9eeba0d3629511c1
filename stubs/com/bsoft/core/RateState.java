// Stand-in for the maker's library com.bsoft.core (not served): remembers that the user went to
// rate the app, so the rate dialog is not offered again.
package com.bsoft.core;

import android.content.Context;
import android.content.SharedPreferences;

public final class RateState {
    private static final String PREFS = "bsoft_rate";
    private static final String KEY_RATED = "rated";

    private RateState() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void markRated(Context context) {
        prefs(context).edit().putBoolean(KEY_RATED, true).apply();
    }

    public static boolean isRated(Context context) {
        return prefs(context).getBoolean(KEY_RATED, false);
    }
}
