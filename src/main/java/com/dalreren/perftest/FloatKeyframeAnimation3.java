package com.dalreren.perftest;

import java.util.List;

public class FloatKeyframeAnimation3 extends FrameAnimation {
    public Float evaluateFloat(Value<Float> value, float progress) {
        return Float.valueOf(interpolateFloat(value, progress));
    }

    public float interpolateFloat(Value<Float> value, float progress) {
        // Both ends are required even when a value callback would supply the result.
        if (value.startValue == null || value.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        FrameValueCallback valueCallback = this.valueCallback;
        // A non-null callback result replaces interpolation. The callback also receives linear and
        // overall progress.
        Float callbackValue = (valueCallback != null) ? (Float) valueCallback.resolveValue(value.startFrame, value.endFrame, value.startValue, value.endValue, progress, getLinearProgress(), getProgress()) : null;
        return callbackValue != null ? callbackValue.floatValue() : LerpUtils.lerp(value.getStartFloat(), value.getEndFloat(), progress);
    }

    public FloatKeyframeAnimation3(List list) {
        super(list);
    }

    @Override
    public Object getValue(Value value, float progress) {
        // Assumes the keyframes hold Float values; any other type fails the cast.
        return evaluateFloat((Value<Float>) value, progress);
    }

    public float getFloatValue() {
        return interpolateFloat(getCurrentKeyframe(), getInterpolatedProgress());
    }
}
