/*
 * Static helpers keyed on the exact runtime class: its hash code, a same-class test that
 * subclasses fail, and String.valueOf.
 */
package app.media.util;

public class TypeUtil {

    public static int typeIdOf(Object object) {
        return object.getClass().hashCode();
    }

    public static boolean compare(Object first, Object second) {
        return first.getClass() == second.getClass();
    }

    public static String convert(Object value) {
        return String.valueOf(value);
    }
}
