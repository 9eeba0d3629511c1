/*
 * Keeps one enabled flag in memory, defaulting to true. The flag is seeded at construction from a
 * stored preference, or failing that from the app manifest's meta-data. setDataCollectionEnabled
 * writes or clears the stored override and updates the cached flag. A DataCollectionChange event
 * is published only when the value actually changes. The getter and setter are synchronized on the
 * instance.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

public class DataCollectionPrefs {
    @ExposedForTesting
    public static final String DATA_COLLECTION_ENABLED_KEY = "firebase_data_collection_default_enabled";
    private static final String PREFS_NAME_PREFIX = "com.google.firebase.common.prefs:";
    private final Context appContext;
    private boolean dataCollectionEnabled;
    private final SharedPreferences prefs;
    private final EventPublisher publisher;
    
    public DataCollectionPrefs(Context context, String name, EventPublisher publisher) {
        // This must run first, because prefs is opened from appContext and readStoredDefault reads
        // prefs. The file name is the prefix plus name, opened in private mode 0.
        appContext = getStorageContext(context);
        prefs = appContext.getSharedPreferences(PREFS_NAME_PREFIX + name, 0);
        this.publisher = publisher;
        // The field is assigned directly, so construction publishes no event.
        this.dataCollectionEnabled = readStoredDefault();
    }

    /**
     * The publisher is called while the instance lock is held.
     */
    private synchronized void setCachedEnabled(boolean enabled) {
        if (dataCollectionEnabled != enabled) {
            dataCollectionEnabled = enabled;
            TypedEvent<DataCollectionChange> event = new TypedEvent<>(DataCollectionChange.class, new DataCollectionChange(enabled));
            publisher.publish(event);
        }
    }
    private boolean readManifestDefault() {
        try {
            PackageManager pm = appContext.getPackageManager();
            if (pm != null) {
                ApplicationInfo ai = pm.getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
                if (ai != null) {
                    Bundle meta = ai.metaData;
                    if (meta != null && meta.containsKey(DATA_COLLECTION_ENABLED_KEY)) {
                        return ai.metaData.getBoolean(DATA_COLLECTION_ENABLED_KEY);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {}
        // Any missing piece gives true: no package manager, no meta-data, no key, or an unknown
        // package.
        return true;
    }
    private static Context getStorageContext(Context ctx) {
        if (Build.VERSION.SDK_INT < 24) {
            return ctx;
        }
        // On API 24 and later the preferences live in device-protected storage.
        return ContextHelper.createDeviceProtectedStorageContext(ctx);
    }
    private boolean readStoredDefault() {
        if (prefs.contains(DATA_COLLECTION_ENABLED_KEY)) {
            return prefs.getBoolean(DATA_COLLECTION_ENABLED_KEY, true);
        }
        return readManifestDefault();
    }
    public synchronized void setDataCollectionEnabled(Boolean value) {
        // A null value removes the override and falls back to the manifest value, which raises an
        // event if it differs from the cached flag. apply writes asynchronously.
        if (value == null) {
            prefs.edit().remove(DATA_COLLECTION_ENABLED_KEY).apply();
            setCachedEnabled(readManifestDefault());
        } else {
            boolean enabled = Boolean.TRUE.equals(value);
            prefs.edit().putBoolean(DATA_COLLECTION_ENABLED_KEY, enabled).apply();
            setCachedEnabled(enabled);
        }
    }
    public synchronized boolean isDataCollectionEnabled() {
        return dataCollectionEnabled;
    }
}
