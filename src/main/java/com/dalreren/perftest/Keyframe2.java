package com.dalreren.perftest;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.Nullable;

/**
 * One keyframe of an animated property: the value at startFrame, the value it moves to by endFrame,
 * and how it moves there (one interpolator, or one per axis).
 */
public class Keyframe2<T> {
    @Nullable private final LottieComposition composition;
    @Nullable public final T startValue;
    @Nullable public T endValue;
    @Nullable public final Interpolator interpolator;
    @Nullable public final Interpolator xInterpolator;
    @Nullable public final Interpolator yInterpolator;
    public final float startFrame;
    @Nullable public Float endFrame;

    public PointF pathCp1 = null;
    public PointF pathCp2 = null;

    public Keyframe2(@Nullable LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
            @Nullable Interpolator interpolator, @Nullable Interpolator xInterpolator,
            @Nullable Interpolator yInterpolator, float startFrame, @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /** A static value that holds over the whole animation. */
    public Keyframe2(T value) {
        this(null, value, value, null, null, null, Float.MIN_VALUE, Float.MAX_VALUE);
    }
}
