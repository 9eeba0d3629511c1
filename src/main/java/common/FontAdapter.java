package common;

/**
 * Fonts offered for text stickers.
 */
public final class FontAdapter {
    private FontAdapter() {
    }

    /**
     * A font: its shown name and its file (absolute, or a path in the assets for bundled ones;
     * empty for the default typeface).
     */
    public static class Font {
        private final String name;
        private final String path;

        public Font(String name, String path) {
            this.name = name;
            this.path = path;
        }

        public String getName() {
            return name;
        }

        public String getPath() {
            return path;
        }
    }
}
