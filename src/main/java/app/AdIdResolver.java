package app;

import android.content.Context;

/**
 * Turns an ad unit string resource into the unit id text. 0 means no unit is configured.
 */
public final class AdIdResolver {
    private AdIdResolver() {
    }

    public static String resolve(Context context, int unitResId) {
        if (context == null || unitResId == 0) {
            return "none";
        }
        return context.getString(unitResId);
    }
}
