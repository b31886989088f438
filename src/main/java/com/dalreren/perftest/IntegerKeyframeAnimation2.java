/*
 * Keyframe animation over Integer values. The current value comes from the current keyframe and
 * the interpolated progress, read through getIntValue, which lets a value callback override the
 * result and otherwise interpolates between the keyframe's start and end ints. getValue boxes that
 * int for the generic base class.
 */
package com.dalreren.perftest;

import java.util.List;

public class IntegerKeyframeAnimation2 extends KeyframeAnimation<Integer> {

    public IntegerKeyframeAnimation2(List<Keyframe2<Integer>> list) {
        super(list);
    }

    /**
     * Both keyframe ends must be set. A non-null value from valueCallback wins. Otherwise progress is
     * clamped to 0..1 before interpolating, so a progress of 1.3 is evaluated as 1.
     */
    public int getIntValue(Keyframe2<Integer> keyframe, float progress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        if (this.valueCallback != null) {
            Integer callbackValue = this.valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame, keyframe.startValue, keyframe.endValue, progress, getLinearProgress(), getProgress());
            if (callbackValue != null) {
                return callbackValue.intValue();
            }
        }
        return IntRangeEvaluator.evaluate(GeometryUtils.clamp(progress, 0.0f, 1.0f), keyframe.startValue.intValue(), keyframe.endValue.intValue());
    }

    @Override
    public Integer getValue(Keyframe2<Integer> keyframe, float progress) {
        return Integer.valueOf(getIntValue(keyframe, progress));
    }

    public int getCurrentValue() {
        // Passes the interpolated progress; the value callback receives the linear and overall
        // progress separately inside getIntValue.
        return getIntValue(getCurrentKeyframe(), getInterpolatedProgress());
    }
}
