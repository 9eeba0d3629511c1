/*
 * Static helpers that turn a CharSequence into a String and empty an Editable in place.
 */
package app.media.util;

import android.text.Editable;

public class TextBridge {

    public static String asText(Object value) {
        return ((CharSequence) value).toString();
    }

    public static void consume(Object value) {
        ((Editable) value).clear();
    }
}
