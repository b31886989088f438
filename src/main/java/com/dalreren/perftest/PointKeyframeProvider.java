/*
 * Wraps a list of point keyframes as an animatable value, keeping the caller's list reference. It
 * builds a fixed-value animation when the first keyframe is static and a path animation otherwise.
 */
package com.dalreren.perftest;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframeProvider implements AnimatableValue<PointF, PointF> {
    private final List<Keyframe2<PointF>> keyframes;

    public PointKeyframeProvider(List<Keyframe2<PointF>> list) {
        this.keyframes = list;
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        // An empty list makes get(0) throw here, while isStatic checks the size first and returns
        // false.
        return this.keyframes.get(0).isStatic() ? new PointKeyframeValue(this.keyframes) : new PathKeyframeAnimation(this.keyframes);
    }

    @Override
    public List<Keyframe2<PointF>> getKeyframes() {
        return this.keyframes;
    }

    @Override
    public boolean isStatic() {
        return this.keyframes.size() == 1 && this.keyframes.get(0).isStatic();
    }
}
