package com.dalreren.perftest;

import androidx.annotation.Nullable;

/**
 * Supplies an animated property's value in place of its keyframes: a fixed value, or one a subclass
 * works out from the frame (getValue). The animation it is set on asks through getValueInternal; a
 * null answer leaves the keyframes' own value.
 */
public class ValueCallback<T> {
    @Nullable
    private BaseKeyframeAnimation<?, ?> animation;
    @Nullable
    protected T value;

    public ValueCallback() {
    }

    public ValueCallback(@Nullable T staticValue) {
        value = staticValue;
    }

    /**
     * The value for the current frame; by default the fixed value this callback was made with.
     */
    @Nullable
    public T getValue(float startFrame, @Nullable Float endFrame, @Nullable T startValue, @Nullable T endValue,
            float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
        return value;
    }

    @Nullable
    public final T getValueInternal(float startFrame, @Nullable Float endFrame, @Nullable T startValue,
            @Nullable T endValue, float linearKeyframeProgress, float interpolatedKeyframeProgress,
            float overallProgress) {
        return getValue(startFrame, endFrame, startValue, endValue, linearKeyframeProgress,
                interpolatedKeyframeProgress, overallProgress);
    }

    /** The animation this callback answers for (null when taken off it). */
    public final void setAnimation(@Nullable BaseKeyframeAnimation<?, ?> animation) {
        this.animation = animation;
    }
}
