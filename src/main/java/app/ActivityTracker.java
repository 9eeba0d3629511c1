package app;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Knows which activity is in the foreground, for app-open ads: the last resumed one until it
 * pauses.
 */
public final class ActivityTracker {
    private static WeakReference<Activity> resumed = new WeakReference<>(null);

    private ActivityTracker() {
    }

    public static synchronized void onActivityResumed(Activity activity) {
        resumed = new WeakReference<>(activity);
    }

    public static synchronized void onActivityPaused(Activity activity) {
        if (resumed.get() == activity) {
            resumed = new WeakReference<>(null);
        }
    }
}
