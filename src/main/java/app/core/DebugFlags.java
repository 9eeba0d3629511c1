package app.core;

/**
 * Switches for checking the render path on devices with limited GL support.
 */
public class DebugFlags {
    /**
     * Skips the GL_UNPACK_ROW_LENGTH / GL_PACK_ROW_LENGTH calls of the preview (ES 3 enums).
     */
    public static boolean skipPixelStore = false;
}
