/*
 * Holds four shared, stateless fade evaluators and picks one by mode. Each computes two alpha
 * values in 0 to 255 with MathHelper.lerp over the start to end range, and passes them to
 * FadeAlphas together with which side is drawn on top.
 */
package app.core;

@RequiresSdk(21)
class FadeStyles {
    private static final FadeEvaluator FADE_IN = new FadeEvaluator() {
        @Override
        public FadeAlphas evaluate(float alpha, float start, float end, float progress) {
            return FadeAlphas.startOnTop(255, MathHelper.lerp(0, 255, start, end, alpha));
        }
    };
    private static final FadeEvaluator FADE_OUT = new FadeEvaluator() {
        @Override
        public FadeAlphas evaluate(float alpha, float start, float end, float progress) {
            return FadeAlphas.endOnTop(MathHelper.lerp(255, 0, start, end, alpha), 255);
        }
    };
    private static final FadeEvaluator FADE_OUT_AND_IN = new FadeEvaluator() {
        @Override
        public FadeAlphas evaluate(float alpha, float start, float end, float progress) {
            return FadeAlphas.endOnTop(MathHelper.lerp(255, 0, start, end, alpha), MathHelper.lerp(0, 255, start, end, alpha));
        }
    };
    private static final FadeEvaluator FADE_THROUGH = new FadeEvaluator() {
        @Override
        public FadeAlphas evaluate(float alpha, float start, float end, float progress) {
            // Only this evaluator uses progress. It splits the range at mid, so the first lerp
            // spans start to mid and the second spans mid to end. With start 0, end 1 and progress
            // 0.25, mid is 0.25.
            float mid = (end - start) * progress + start;
            return FadeAlphas.endOnTop(MathHelper.lerp(255, 0, start, mid, alpha), MathHelper.lerp(0, 255, mid, end, alpha));
        }
    };

    /**
     * Mode 1 swaps mode 0's evaluators for the same start flag, and modes 2 and 3 ignore start.
     * Any other mode throws IllegalArgumentException.
     */
    static FadeEvaluator forMode(int mode, boolean start) {
        switch (mode) {
            case 0:
                return start ? FADE_IN : FADE_OUT;
            case 1:
                return start ? FADE_OUT : FADE_IN;
            case 2:
                return FADE_OUT_AND_IN;
            case 3:
                return FADE_THROUGH;
            default:
                throw new IllegalArgumentException("Invalid fade mode: " + mode);
        }
    }

    private FadeStyles() {
    }
}
