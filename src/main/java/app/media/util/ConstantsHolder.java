package app.media.util;

/**
 * Constants read through ViewUtils.
 */
public final class ConstantsHolder {

    /** Window flags a new window starts with: none. */
    public static int getValue() {
        return 0;
    }
}
