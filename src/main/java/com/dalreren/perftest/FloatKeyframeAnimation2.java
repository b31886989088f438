/*
 * Produces float values for a keyframe animation by interpolating between a keyframe's start and
 * end values. A value callback, when set, can override the result by returning non-null.
 * getCurrentValue applies this to the current keyframe at the interpolated progress.
 */
package com.dalreren.perftest;

import java.util.List;

/**
 * 浮点型关键帧动画，按关键帧进度在起止值之间插值。
 */
public class FloatKeyframeAnimation2 extends KeyframeAnimation<Float> {

    public FloatKeyframeAnimation2(List<Keyframe2<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    public Float getValue(Keyframe2<Float> keyframe, float keyframeProgress) {
        return interpolateValue(keyframe, keyframeProgress);
    }

    public float interpolateValue(Keyframe2<Float> keyframe, float keyframeProgress) {
        // Both endpoints are required, so a keyframe without them fails here instead of during
        // interpolation.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        // A null result from the callback falls through to the default interpolation below.
        if (valueCallback != null) {
            Float value = valueCallback.getValue(
                    keyframe.startFrame,
                    keyframe.endFrame,
                    keyframe.startValue,
                    keyframe.endValue,
                    keyframeProgress,
                    getLinearProgress(),
                    getProgress()
            );
            if (value != null) {
                return value;
            }
        }

        float startValue = keyframe.getStartValueFloat();
        float endValue = keyframe.getEndValueFloat();
        return MathUtils.lerp(startValue, endValue, keyframeProgress);
    }

    public float getCurrentValue() {
        return interpolateValue(getCurrentKeyframe(), getInterpolatedProgress());
    }
}
