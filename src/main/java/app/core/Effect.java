package app.core;

import android.graphics.Canvas;

/**
 * One animated element of a frame animation (see ThemeManager), drawn over the slides.
 */
public abstract class Effect {

    /** A copy of this effect laid out for a frame of width x height. */
    public abstract Effect scaledTo(int width, int height);

    /** Draws the effect as it looks timeMs into the slideshow. */
    public abstract void drawAt(Canvas canvas, long timeMs);
}
