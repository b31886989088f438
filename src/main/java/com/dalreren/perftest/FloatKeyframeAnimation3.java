/*
 * Produces float values for a keyframe animation. For a keyframe and a progress value it returns
 * the value from the inherited valueCallback when that callback yields one, and otherwise
 * interpolates between the keyframe's start and end values.
 */
package com.dalreren.perftest;

import java.util.List;

public class FloatKeyframeAnimation3 extends KeyframeAnimation {
    public Float evaluateFloat(Keyframe2<Float> keyframe, float progress) {
        return Float.valueOf(interpolateFloat(keyframe, progress));
    }

    public float interpolateFloat(Keyframe2<Float> keyframe, float progress) {
        // Both ends must be present, and a keyframe lacking either is rejected before the callback
        // is consulted.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        ValueCallback valueCallback = this.valueCallback;
        // A callback that returns null overrides nothing, and the lerp on the next line is used
        // instead.
        Float callbackValue = (valueCallback != null) ? (Float) valueCallback.getValue(keyframe.startFrame, keyframe.endFrame, keyframe.startValue, keyframe.endValue, progress, getLinearProgress(), getProgress()) : null;
        return callbackValue != null ? callbackValue.floatValue() : MathUtils.lerp(keyframe.getStartValueFloat(), keyframe.getEndValueFloat(), progress);
    }

    public FloatKeyframeAnimation3(List list) {
        super(list);
    }

    @Override
    public Object getValue(Keyframe2 keyframe, float progress) {
        return evaluateFloat((Keyframe2<Float>) keyframe, progress);
    }

    public float getFloatValue() {
        return interpolateFloat(getCurrentKeyframe(), getInterpolatedProgress());
    }
}
