/*
 * A holder that cannot be instantiated, with a private constructor and no other members.
 */
package app.core;

public final class AppUtils {
    private AppUtils() {
    }
}
