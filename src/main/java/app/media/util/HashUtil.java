/*
 * Thin equality, ordering and string helpers; compare throws ClassCastException unless key is
 * Comparable.
 */
package app.media.util;

import java.util.Objects;

public class HashUtil {

    public static boolean isEqual(Object left, Object right) {
        return Objects.equals(left, right);
    }

    public static int compare(Object key, Object next) {
        return ((Comparable) key).compareTo(next);
    }

    public static String bytesToString(byte[] bytes) {
        // Uses the default charset.
        return new String(bytes);
    }
}
