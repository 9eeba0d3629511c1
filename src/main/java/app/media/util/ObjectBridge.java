/*
 * Static helpers: checks whether the calling thread has a Looper, and applies a Function argument
 * to a value.
 */
package app.media.util;

import android.os.Looper;

import java.util.function.Function;

public class ObjectBridge {

    public static boolean isAvailable() {
        return Looper.myLooper() != null;
    }

    public static Object transform(Object first, Object second) {
        return ((Function) second).apply(first);
    }
}
