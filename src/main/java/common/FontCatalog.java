/*
 * Builds a fixed list of five font files under the system font folder, each paired with the name
 * shown to the user; nothing here checks that a file exists.
 */
package common;

import java.util.ArrayList;
import java.util.List;

/**
 * The device font files that text stickers may use; callers keep those that exist.
 */
public final class FontCatalog {
    private static final String FONT_DIR = "/system/fonts/";

    private FontCatalog() {
    }

    public static class FontFile {
        public final String fileName;
        public final String displayName;

        public FontFile(String fileName, String displayName) {
            this.fileName = fileName;
            this.displayName = displayName;
        }
    }

    /**
     * Returns a new list on each call, so a caller may drop missing fonts from it without
     * affecting later calls.
     */
    public static List<FontFile> getFonts() {
        List<FontFile> fonts = new ArrayList<>();
        fonts.add(new FontFile(FONT_DIR + "Roboto-Regular.ttf", "Roboto"));
        fonts.add(new FontFile(FONT_DIR + "NotoSerif-Regular.ttf", "Noto Serif"));
        fonts.add(new FontFile(FONT_DIR + "DancingScript-Regular.ttf", "Dancing Script"));
        fonts.add(new FontFile(FONT_DIR + "ComingSoon.ttf", "Coming Soon"));
        fonts.add(new FontFile(FONT_DIR + "CutiveMono.ttf", "Cutive Mono"));
        return fonts;
    }
}
