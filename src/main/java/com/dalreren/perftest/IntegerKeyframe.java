/*
 * Keyframe for Integer values: the parent keyframe holds the start value, end value and optional
 * interpolator, and interpolate blends them with MathUtils.lerp at the already interpolated
 * progress.
 */
package com.dalreren.perftest;

import android.view.animation.Interpolator;

public class IntegerKeyframe extends InterpolatedKeyframe<Integer> {


    public IntegerKeyframe(Integer startValue, Integer endValue) {
        super(startValue, endValue);
    }

    public IntegerKeyframe(Integer startValue, Integer endValue, Interpolator interpolator) {
        super(startValue, endValue, interpolator);
    }

    @Override
    public Integer interpolate(Integer startValue, Integer endValue, float interpolatedProgress) {
        return MathUtils.lerp(startValue, endValue, interpolatedProgress);
    }
}
