/*
 * Holds one process-wide map of key to text, filled from an xml defaults resource. fetch loads the
 * resource synchronously on the caller's thread, then posts onFetched to the main looper, so the
 * callback runs after fetch returns and sees the values already in place. A null activity skips
 * the load but still posts the callback.
 */
package app;

import android.app.Activity;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Remote configuration. There is no config service to fetch from, so a fetch activates the app's
 * own defaults (an xml resource of entry/key/value elements) and then reports back on the main
 * thread. Values are read by key; a missing key reads as 0, false or "".
 */
public final class RemoteConfig {
    private static final String TAG = "RemoteConfig";
    private static final Map<String, String> values = new HashMap<>();

    private RemoteConfig() {
    }

    public static void fetch(Activity activity, int defaultsResId, Function0<Unit> onFetched) {
        if (activity != null) {
            setDefaults(activity, defaultsResId);
        }
        new Handler(Looper.getMainLooper()).post(onFetched::invoke);
    }

    public static void setDefaults(Context context, int defaultsResId) {
        // Entries go into a local map first, so a parse failure partway through leaves the stored
        // values untouched.
        Map<String, String> defaults = new HashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(defaultsResId)) {
            // key holds the last key text until a value element pairs with it. A value with no key
            // before it is dropped, and a second key replaces the first.
            String key = null;
            String element = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    element = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    // Clearing on every end tag means text between elements is never read as a key
                    // or value.
                    element = null;
                } else if (event == XmlPullParser.TEXT && element != null) {
                    if (element.equals("key")) {
                        key = parser.getText().trim();
                    } else if (element.equals("value") && key != null) {
                        defaults.put(key, parser.getText().trim());
                        key = null;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "defaults not read", e);
            return;
        }
        synchronized (values) {
            // The new entries are merged into the map rather than replacing it, so keys missing
            // from this resource keep their earlier values.
            values.putAll(defaults);
        }
    }

    public static String getString(String key) {
        synchronized (values) {
            String value = values.get(key);
            return value == null ? "" : value;
        }
    }

    public static long getLong(String key) {
        try {
            // A missing key gives "", which throws here like any other non-numeric text and reads
            // as 0.
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static boolean getBoolean(String key) {
        // Only "true", in any case, gives true; "1" or a missing key gives false.
        return Boolean.parseBoolean(getString(key));
    }
}
