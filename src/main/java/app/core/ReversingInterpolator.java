/*
 * Wraps a time interpolator and mirrors its output, so an animation curve runs backwards.
 */
package app.core;

import android.animation.TimeInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ReversingInterpolator implements TimeInterpolator {

    /**
     * Returns the given interpolator unchanged when not reversing, so no wrapper is allocated.
     */
    public static @NonNull TimeInterpolator maybeReverse(boolean reverse, @NonNull TimeInterpolator interpolator) {
        if (!reverse) {
            return interpolator;
        } else {
            return (new ReversingInterpolator(interpolator));
        }
    }

    private final TimeInterpolator interpolator;

    public ReversingInterpolator(@NonNull TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public float getInterpolation(float input) {
        // Output is one minus the wrapped value, e.g. a linear curve gives 0.75 at input 0.25.
        return (1f - interpolator.getInterpolation(input));
    }
}
