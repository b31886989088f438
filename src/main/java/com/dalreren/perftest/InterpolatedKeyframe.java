package com.dalreren.perftest;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * A value callback that moves from one fixed value to another over the whole animation, eased by
 * its interpolator (linear unless given one); subclasses blend the two ends.
 */
public abstract class InterpolatedKeyframe<T> extends ValueCallback<T> {
    private final T startValue;
    private final T endValue;
    private final Interpolator interpolator;

    protected InterpolatedKeyframe(T startValue, T endValue) {
        this(startValue, endValue, new LinearInterpolator());
    }

    protected InterpolatedKeyframe(T startValue, T endValue, Interpolator interpolator) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
    }

    @Override
    public T getValue(float startFrame, Float endFrame, T keyframeStartValue, T keyframeEndValue,
            float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
        float progress = interpolator.getInterpolation(overallProgress);
        return interpolate(this.startValue, this.endValue, progress);
    }

    public abstract T interpolate(T startValue, T endValue, float progress);
}
