/*
 * Static guard helpers that throw at once when a condition fails, so callers can check input or
 * state in one line. Each check has a bare form and a form taking a message object; the
 * value-checking forms return their argument unchanged so the check can sit inside an expression.
 * The class cannot be instantiated.
 */
package app.core;

import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import org.checkerframework.checker.nullness.qual.EnsuresNonNull;

public final class Preconditions {

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /**
     * The message goes through String.valueOf, so a null msg yields the text "null" rather than a
     * second failure.
     */
    public static void checkState(boolean expression, Object msg) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(msg));
        }
    }


    public static void checkArgument(boolean argument) {
        if (!argument) {
            throw new IllegalArgumentException();
        }
    }


    public static void checkArgument(boolean argument, Object msg) {
        if (!argument) {
            throw new IllegalArgumentException(String.valueOf(msg));
        }
    }


    /**
     * Compares the current thread's Looper with the main one; a thread with no Looper gets null
     * and fails too.
     */
    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not in applications main thread");
        }
    }

    /**
     * Returns the same reference, letting callers write field = checkNotNull(arg) in one step.
     */
    @EnsuresNonNull("#1")
    public static <T> T checkNotNull(@Nullable T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }

    @EnsuresNonNull("#1")
    public static <T> T checkNotNull(@Nullable T object, Object msg) {
        if (object == null) {
            throw new NullPointerException(String.valueOf(msg));
        }
        return object;
    }

    /**
     * Same null test as checkNotNull but throws IllegalStateException, for null values that mean
     * wrong object state rather than a bad argument.
     */
    @EnsuresNonNull("#1")
    public static <T> T checkStateNotNull(@Nullable T object) {
        if (object == null) {
            throw new IllegalStateException();
        }
        return object;
    }

    @EnsuresNonNull("#1")
    public static <T> T checkStateNotNull(@Nullable T object, Object msg) {
        if (object == null) {
            throw new IllegalStateException(String.valueOf(msg));
        }
        return object;
    }

    /**
     * TextUtils.isEmpty is true for both null and length zero, so either one throws.
     */
    @EnsuresNonNull("#1")
    public static String checkNotEmpty(@Nullable String string) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException();
        }
        return string;
    }

    @EnsuresNonNull("#1")
    public static String checkNotEmpty(@Nullable String string, Object msg) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException(String.valueOf(msg));
        }
        return string;
    }

    /**
     * Range is half-open: with start 0 and end 3, index 0 returns 0 while index 3 throws; start
     * equal to end rejects every index.
     */
    public static int checkElementIndex(int index, int start, int end) {
        if (index >= start && index < end) {
            return index;
        }
        throw new IndexOutOfBoundsException();
    }

    private Preconditions() {
    }
}
