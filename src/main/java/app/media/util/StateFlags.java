/*
 * Read access to a private static flag, which starts false.
 */
package app.media.util;

public class StateFlags {
    private static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }
}
