package app.media.util;

public class TextCodec {

    // Called only inside dead debug blocks.
    public static String decode(String value) {
        return value;
    }
}
