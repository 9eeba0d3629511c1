package app.media.util;

public class RuntimeCheck {

    public static int state() {
        return -1;
    }

    // Called only inside dead debug blocks.
    public static String decode(String value) {
        return value;
    }
}
