package app.core;

/**
 * Quick utility class to check the current version of Java that is running on the platform.
 *
 */
public final class JavaVersion {

    /**
     * Computed once, when the class is initialized, from the java.version system property.
     */
    private static final int majorVersion = detectVersion();

    /** Returns whether the current Java version is Java 9 (major version 9) or later. */
    public static boolean isJava9OrLater() {
        return majorVersion >= 9;
    }

    /**
     * Returns the current Java major version. For example, Java 7 returns 7, Java 6 returns 6, etc.
     */
    public static int getMajorVersion() {
        return majorVersion;
    }

    /**
     * Stops at the first non-digit, so "17-ea" yields 17. With no leading digits, parsing the
     * empty string throws and -1 is returned.
     */
    private static int parseLeadingDigits(String value) {
        try {
            StringBuilder digits = new StringBuilder();
            for (int i = 0; i < value.length(); i++) {
                char ch = value.charAt(i);
                if (!Character.isDigit(ch)) {
                    break;
                }
                digits.append(ch);
            }
            return Integer.parseInt(digits.toString());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * "1.8.0_292" splits into 1, 8, 0, 292 and a leading 1 yields 8; "11.0.2" yields 11. A value
     * such as "17-ea" fails to parse and returns -1.
     */
    private static int parseLegacyVersion(String value) {
        try {
            String[] parts = value.split("[._]");
            int firstVal = Integer.parseInt(parts[0]);
            return firstVal == 1 && parts.length > 1 ? Integer.parseInt(parts[1]) : firstVal;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /* package */ static int parseMajorVersion(String value) {
        // The legacy form is tried first, and the leading-digit form only when that fails.
        int version = parseLegacyVersion(value);
        if (version == -1) {
            // Try parsing as Java 9 style
            version = parseLeadingDigits(value);
        }

        if (version == -1) {
            // Couldn't parse, fall back to returning 6.
            return 6;
        }
        return version;
    }

    private static int detectVersion() {
        return parseMajorVersion(System.getProperty("java.version"));
    }

    private JavaVersion() {
    }
}
