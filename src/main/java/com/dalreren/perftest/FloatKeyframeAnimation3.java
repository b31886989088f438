package com.dalreren.perftest;

import java.util.List;

public class FloatKeyframeAnimation3 extends KeyframeAnimation {
    public Float evaluateFloat(Keyframe2<Float> value, float progress) {
        return Float.valueOf(interpolateFloat(value, progress));
    }

    public float interpolateFloat(Keyframe2<Float> value, float progress) {
        // Both ends are required even when a value callback would supply the result.
        if (value.startValue == null || value.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        ValueCallback valueCallback = this.valueCallback;
        // A non-null callback result replaces interpolation. The callback also receives linear and
        // overall progress.
        Float callbackValue = (valueCallback != null) ? (Float) valueCallback.getValue(value.startFrame, value.endFrame, value.startValue, value.endValue, progress, getLinearProgress(), getProgress()) : null;
        return callbackValue != null ? callbackValue.floatValue() : MathUtils.lerp(value.getStartValueFloat(), value.getEndValueFloat(), progress);
    }

    public FloatKeyframeAnimation3(List list) {
        super(list);
    }

    @Override
    public Object getValue(Keyframe2 value, float progress) {
        // Assumes the keyframes hold Float values; any other type fails the cast.
        return evaluateFloat((Keyframe2<Float>) value, progress);
    }

    public float getFloatValue() {
        return interpolateFloat(getCurrentKeyframe(), getInterpolatedProgress());
    }
}
