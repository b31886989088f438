/*
 * Keyframe holding Float start and end values whose in-between value is MathUtils.lerp(startValue,
 * endValue, progress); both constructors pass their arguments straight to InterpolatedKeyframe,
 * and the second also passes an Interpolator.
 */
package com.dalreren.perftest;

import android.view.animation.Interpolator;

public class FloatKeyframe extends InterpolatedKeyframe<Float> {
    public FloatKeyframe(Float startValue, Float endValue) {
        super(startValue, endValue);
    }

    public FloatKeyframe(Float startValue, Float endValue, Interpolator interpolator) {
        super(startValue, endValue, interpolator);
    }

    @Override
    public Float interpolate(Float startValue, Float endValue, float progress) {
        return MathUtils.lerp(startValue, endValue, progress);
    }
}
