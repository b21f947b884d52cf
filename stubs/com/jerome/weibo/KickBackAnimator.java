// Stand-in for the KickBackAnimator helper (com.jerome.weibo), which no registry serves. Written
// from the app's calls: a float evaluator that runs past the end value and settles back on it.
package com.jerome.weibo;

import android.animation.TypeEvaluator;

public class KickBackAnimator implements TypeEvaluator<Float> {

    /** How far the value runs past its end before it comes back. */
    private static final float OVERSHOOT = 1.70158f;

    /** Kept for the callers; the evaluator sees only the animation's fraction, not its time. */
    public void setDuration(float duration) {
    }

    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
        float start = startValue;
        float change = endValue - start;
        // Back-out easing: past the end value near the close, then back onto it at fraction 1.
        float t = fraction - 1;
        return change * (t * t * ((OVERSHOOT + 1) * t + OVERSHOOT) + 1) + start;
    }
}
