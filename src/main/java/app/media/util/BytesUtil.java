/*
 * Casts Object arguments to String, byte array or ByteArrayOutputStream and runs one byte
 * operation on them; a wrong type throws ClassCastException.
 */
package app.media.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class BytesUtil {

    public static byte[] toBytes(Object value) {
        // Uses the platform default charset.
        return ((String) value).getBytes();
    }

    public static byte[] decode(Object value, int flags) {
        return Base64.decode((String) value, flags);
    }

    public static boolean matches(Object first, Object second) {
        // True also when both are null.
        return Arrays.equals((byte[]) first, (byte[]) second);
    }

    public static void write(Object target, Object value) {
        byte[] bytes = (byte[]) value;
        ((ByteArrayOutputStream) target).write(bytes, 0, bytes.length);
    }

    public static boolean check(Object value) {
        return ((byte[]) value).length > 0;
    }
}
