package com.dalreren.perftest;

import java.util.List;

/**
 * Moves a size (a scale's width and height factors) between keyframes, each side on its own.
 */
public class FloatSizeKeyframeAnimation extends KeyframeAnimation<FloatSize2> {
    /** Reused for every value; callers copy it to keep one. */
    private final FloatSize2 size = new FloatSize2();

    public FloatSizeKeyframeAnimation(List<Keyframe2<FloatSize2>> keyframes) {
        super(keyframes);
    }

    @Override
    public FloatSize2 getValue(Keyframe2<FloatSize2> keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        FloatSize2 start = keyframe.startValue;
        FloatSize2 end = keyframe.endValue;
        if (valueCallback != null) {
            FloatSize2 value = valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame, start, end,
                    keyframeProgress, getLinearProgress(), getProgress());
            if (value != null) {
                return value;
            }
        }
        size.set(MathUtils.lerp(start.getWidth(), end.getWidth(), keyframeProgress),
                MathUtils.lerp(start.getHeight(), end.getHeight(), keyframeProgress));
        return size;
    }
}
