/*
 * Supplies animated point values to Lottie: each frame it interpolates the keyframe's start and
 * end points by the interpolated progress, then shifts the result by the callback's static value.
 * getValue relies on getStaticValue, which throws unless a value exists, so the no-argument
 * constructor needs setValue before animating.
 */
package app.core;

import android.graphics.PointF;

import androidx.annotation.NonNull;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;

public class PointAnimation extends LottieValueCallback<PointF> {
    public PointAnimation() {}
    public PointAnimation(@NonNull PointF staticValue) {
        super(staticValue);
    }

        /**
         * The same instance is returned from every getValue call, so a caller that keeps a value
         * across frames must copy it.
         */
        private final PointF pointF = new PointF();

        @Override
        public final PointF getValue(LottieFrameInfo<PointF> keyframe) {
            PointF startValue = keyframe.getStartValue();
            PointF endValue = keyframe.getEndValue();

            pointF.set(
                GeometryUtils.lerpFloat(startValue.x, endValue.x, keyframe.getInterpolatedKeyframeProgress()),
                GeometryUtils.lerpFloat(startValue.y, endValue.y, keyframe.getInterpolatedKeyframeProgress())
            );

            PointF valueCallback = getStaticValue(keyframe);

            // The static value is added to the interpolated point, not substituted for it.
            pointF.offset(valueCallback.x, valueCallback.y);
            return pointF;
        }

    public PointF getStaticValue(LottieFrameInfo<PointF> keyframe) {
        if (this.value == null) {
            throw new IllegalArgumentException("You must provide a static value in the constructor , call setValue, or override getValue.");
        }
        return this.value;
    }


}
