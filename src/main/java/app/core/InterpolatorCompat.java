/*
 * Static factories for PathInterpolator easing curves. Each public method forwards its arguments
 * unchanged to a matching method in the nested Api21Impl class. The RequiresApi(21) and
 * DoNotInline markers on that class keep the API 21 class references confined to it.
 */
package app.core;

import android.graphics.Path;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.DoNotInline;

public final class InterpolatorCompat {
    private InterpolatorCompat() {
    }

    @NonNull
    public static Interpolator createPathInterpolator(float controlX1, float controlY1, float controlX2, float controlY2) {
        return Api21Impl.createPathInterpolator(controlX1, controlY1, controlX2, controlY2);
    }

    @NonNull
    public static Interpolator createPathInterpolator(float controlX, float controlY) {
        return Api21Impl.createPathInterpolator(controlX, controlY);
    }

    @NonNull
    public static Interpolator createPathInterpolator(@NonNull Path path) {
        return Api21Impl.createPathInterpolator(path);
    }

    @RequiresApi(21)
    static class Api21Impl {
        private Api21Impl() {
        }

        @DoNotInline
        static PathInterpolator createPathInterpolator(float controlX1, float controlY1, float controlX2, float controlY2) {
            return new PathInterpolator(controlX1, controlY1, controlX2, controlY2);
        }

        @DoNotInline
        static PathInterpolator createPathInterpolator(float controlX, float controlY) {
            return new PathInterpolator(controlX, controlY);
        }

        @DoNotInline
        static PathInterpolator createPathInterpolator(Path path) {
            return new PathInterpolator(path);
        }
    }
}
