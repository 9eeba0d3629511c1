/*
 * Lottie value callback that blends between a fixed start and end value according to animation
 * progress. getValue passes the frame's overall progress through the interpolator, which is linear
 * by default, and subclasses supply interpolateValue for their own type. For example, with linear
 * interpolation, progress 0.25 asks for the value a quarter of the way from start to end.
 */
package app.core;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;

abstract class LottieInterpolatedValue<T> extends LottieValueCallback<T> {
    private final T startValue;
    private final T endValue;
    private final Interpolator interpolator;

    LottieInterpolatedValue(T startValue, T endValue) {
        this(startValue, endValue, new LinearInterpolator());
    }

    LottieInterpolatedValue(T startValue, T endValue, Interpolator interpolator) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
    }

    @Override
    public T getValue(LottieFrameInfo<T> frameInfo) {
        float t = interpolator.getInterpolation(frameInfo.getOverallProgress());
        return interpolateValue(startValue, endValue, t);
    }

    abstract T interpolateValue(T startValue, T endValue, float progress);
}
