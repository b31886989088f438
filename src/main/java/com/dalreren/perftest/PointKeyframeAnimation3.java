package com.dalreren.perftest;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframeAnimation3 extends PropertyValues<PointF, PointF> {
    public PointKeyframeAnimation3(List<Value<PointF>> list) {
        super(list);
    }

    /**
     * Each call builds a new PointValueAnimation over the same keyframe list.
     */
    @Override
    public KeyframeAnimationBase<PointF, PointF> createAnimation() {
        return new PointValueAnimation(this.values);
    }
}
