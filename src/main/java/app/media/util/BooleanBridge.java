/*
 * Boxes a primitive boolean into the shared Boolean.TRUE or Boolean.FALSE.
 */
package app.media.util;

public class BooleanBridge {

    public static Boolean box(boolean value) {
        return Boolean.valueOf(value);
    }
}
