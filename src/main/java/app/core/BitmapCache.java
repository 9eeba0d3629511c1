package app.core;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory bitmaps by key; each key holds one bitmap, and a new put replaces it.
 */
public final class BitmapCache {
    private static final Map<String, Bitmap> CACHE = new HashMap<>();

    private BitmapCache() {
    }

    public static synchronized void put(String key, Bitmap bitmap) {
        CACHE.put(key, bitmap);
    }

    public static synchronized Bitmap get(String key) {
        return CACHE.get(key);
    }
}
