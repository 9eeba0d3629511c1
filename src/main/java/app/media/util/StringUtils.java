/*
 * Static wrappers that box an int or boolean, and render any value, null included, as a string.
 */
package app.media.util;

public class StringUtils {

    public static Integer boxInt(int value) {
        return Integer.valueOf(value);
    }

    public static Boolean boxBoolean(boolean value) {
        return Boolean.valueOf(value);
    }

    public static String stringOf(Object value) {
        return String.valueOf(value);
    }
}
