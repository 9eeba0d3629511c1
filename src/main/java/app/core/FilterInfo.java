/*
 * Holds a photo filter as fixed numbers and turns them into one Android ColorMatrix on request,
 * building a new matrix on each call.
 */
package app.core;

import android.graphics.ColorMatrix;

/**
 * One photo filter: a colour matrix built from saturation, contrast, brightness and a per-channel
 * tint, plus an optional sepia tone.
 */
public class FilterInfo {
    public final String name;
    public final int category;
    public final int index;
    private final float saturation;
    private final float contrast;
    private final float brightness;
    private final float red;
    private final float green;
    private final float blue;
    private final boolean sepia;

    public FilterInfo(String name, int category, int index, float saturation, float contrast,
                      float brightness, float red, float green, float blue, boolean sepia) {
        this.name = name;
        this.category = category;
        this.index = index;
        this.saturation = saturation;
        this.contrast = contrast;
        this.brightness = brightness;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.sepia = sepia;
    }

    /**
     * The matrix applies saturation first, then sepia, the tint, and contrast with brightness
     * around mid grey.
     */
    public ColorMatrix getColorMatrix() {
        ColorMatrix matrix = new ColorMatrix();
        // 1 leaves the colours as they are and 0 makes them grey.
        matrix.setSaturation(saturation);
        if (sepia) {
            matrix.postConcat(new ColorMatrix(new float[]{
                    0.393f, 0.769f, 0.189f, 0, 0,
                    0.349f, 0.686f, 0.168f, 0, 0,
                    0.272f, 0.534f, 0.131f, 0, 0,
                    0, 0, 0, 1, 0}));
        }
        ColorMatrix tint = new ColorMatrix();
        tint.setScale(red, green, blue, 1f);
        // postConcat applies each stage after the ones before it, so the tint scales colours that
        // are already desaturated and sepia-toned.
        matrix.postConcat(tint);
        // Keeps mid grey in place when brightness is 0. With contrast 1.2, offset = 128 * -0.2 =
        // -25.6, so 128 maps to 153.6 - 25.6 = 128 and 200 maps to 214.4.
        float offset = 128f * (1f - contrast) + brightness;
        matrix.postConcat(new ColorMatrix(new float[]{
                contrast, 0, 0, 0, offset,
                0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset,
                0, 0, 0, 1, 0}));
        return matrix;
    }
}
