/*
 * Holds a list of PointF keyframes and turns it into a runnable animation by wrapping the list in
 * a PointKeyframeValue.
 */
package com.dalreren.perftest;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframeAnimation3 extends AnimatableValueBase<PointF, PointF> {
    public PointKeyframeAnimation3(List<Keyframe2<PointF>> list) {
        super(list);
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        // Each call creates a new animation over the same keyframes list.
        return new PointKeyframeValue(this.keyframes);
    }
}
