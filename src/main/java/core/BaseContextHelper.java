package core;

import android.content.Context;

/**
 * Installs extra code into the application's base context (the multidex step of older
 * platforms).
 */
public final class BaseContextHelper {

    private BaseContextHelper() {
    }

    /**
     * From API 21 on the platform loads every dex file of the app itself, and the app needs API 24,
     * so there is nothing left to install.
     */
    public static void install(Context context) {
    }
}
