package com.dalreren.perftest;

import android.view.animation.Interpolator;

import androidx.annotation.Nullable;

/**
 * One keyframe of an animated property: the value at startFrame, the value it moves to by endFrame,
 * and how it moves there (one interpolator, or one per axis).
 */
public class Keyframe2<T> extends Keyframe<T> {
    @Nullable public final Interpolator xInterpolator;
    @Nullable public final Interpolator yInterpolator;

    public Keyframe2(@Nullable LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
            @Nullable Interpolator interpolator, @Nullable Interpolator xInterpolator,
            @Nullable Interpolator yInterpolator, float startFrame, @Nullable Float endFrame) {
        super(composition, startValue, endValue, interpolator, startFrame, endFrame);
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
    }

    /** A static value that holds over the whole animation. */
    public Keyframe2(T value) {
        super(value);
        this.xInterpolator = null;
        this.yInterpolator = null;
    }

    /** A keyframe moving by one interpolator per axis is animated too. */
    @Override
    public boolean isStatic() {
        return super.isStatic() && xInterpolator == null && yInterpolator == null;
    }
}
