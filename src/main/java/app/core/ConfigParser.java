package app.core;

import org.json.JSONException;

/**
 * Parses JSON configuration strings into {@link com.ironsource.n3} objects.
 */
public final class ConfigParser {

    static {
        // forces initialization of com.ironsource.n3
        com.ironsource.n3.b companion = com.ironsource.n3.a;
    }

    /**
     * Parses a JSON configuration string.
     *
     * @param json JSON configuration string
     * @return parsed configuration
     */
    @JvmStatic
    @NonNull
    public static com.ironsource.n3 parse(@NonNull String json) throws JSONException {
        // A JSONException from the delegate reaches the caller unchanged.
        return com.ironsource.n3.a.a(json);
    }

}
