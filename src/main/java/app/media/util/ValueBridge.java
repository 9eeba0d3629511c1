/*
 * Static helpers that set an AtomicBoolean passed as Object and format an Integer in a given
 * radix.
 */
package app.media.util;

import java.util.concurrent.atomic.AtomicBoolean;

public class ValueBridge {

    public static void applyFlag(Object value, boolean flag) {
        ((AtomicBoolean) value).set(flag);
    }

    public static String format(Object value, int radix) {
        return Integer.toString((Integer) value, radix);
    }
}
