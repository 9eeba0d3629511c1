/*
 * Static helpers that cast their Object arguments to File, Class or String and forward each to one
 * JDK call: listing a directory, finding a declared field, loading a class by name, reading a
 * system property, or turning text into bytes (platform default charset) or chars. An argument of
 * the wrong type fails with ClassCastException.
 */
package app.media.util;

import java.io.File;
import java.lang.reflect.Field;

public class ReflectUtils {

    public static File[] listFiles(Object file) {
        return ((File) file).listFiles();
    }

    public static Field findField(Object clazz, Object name) throws NoSuchFieldException {
        return ((Class) clazz).getDeclaredField((String) name);
    }

    public static Class loadClass(Object name) throws ClassNotFoundException {
        return Class.forName((String) name);
    }

    public static String resolveString(String key) {
        return System.getProperty(key);
    }

    public static String nameOf(Object clazz) {
        return ((Class) clazz).getName();
    }

    public static byte[] toBytes(Object value) {
        return ((String) value).getBytes();
    }

    public static char[] toCharArray(Object value) {
        return ((String) value).toCharArray();
    }
}
