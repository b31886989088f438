package com.dalreren.perftest;

import java.util.List;

/**
 * A colour property's keyframes (ARGB ints), as read from the animation JSON, and the animation
 * moving between them (colours are blended by ColorEvaluator). a() makes a fresh animation over the
 * same keyframes, for one content to move with its layer.
 */
public class ColorKeyframeAnimation extends KeyframeAnimation<Integer> {
    public final List<Keyframe2<Integer>> keyframes;

    public ColorKeyframeAnimation(List<Keyframe2<Integer>> keyframes) {
        super(keyframes);
        this.keyframes = keyframes;
    }

    /** createAnimation */
    public ColorKeyframeAnimation a() {
        return new ColorKeyframeAnimation(keyframes);
    }

    @Override
    public Integer getValue(Keyframe2<Integer> keyframe, float keyframeProgress) {
        return getIntValue(keyframe, keyframeProgress);
    }

    public int getIntValue() {
        return getIntValue(getCurrentKeyframe(), getInterpolatedProgress());
    }

    private int getIntValue(Keyframe2<Integer> keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        if (valueCallback != null) {
            Integer value = valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame, keyframe.startValue,
                    keyframe.endValue, keyframeProgress, getLinearProgress(), getProgress());
            if (value != null) {
                return value;
            }
        }
        return ColorEvaluator.evaluate(Math.max(0f, Math.min(1f, keyframeProgress)), keyframe.startValue,
                keyframe.endValue);
    }
}
