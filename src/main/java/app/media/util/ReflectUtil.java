/*
 * Static one-line helpers that cast an Object argument to Collection or Map and query it, box an
 * int, give a value's runtime class name, or read the device SDK level.
 */
package app.media.util;

import android.os.Build;

import java.util.Collection;
import java.util.Map;

public class ReflectUtil {

    public static Integer box(int value) {
        return Integer.valueOf(value);
    }

    public static boolean contains(Object first, Object second) {
        return ((Collection) first).contains(second);
    }

    public static String describe(Object value) {
        return value.getClass().getName();
    }

    public static int getCode() {
        return Build.VERSION.SDK_INT;
    }

    public static Object resolve(Object object, Object key) {
        return ((Map) object).get(key);
    }
}
