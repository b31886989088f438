/*
 * Float keyframe holder whose createAnimation builds a new FloatKeyframeAnimation3 over the same
 * keyframe list on each call.
 */
package com.dalreren.perftest;

import java.util.List;

public class FloatKeyframeAnimation4 extends AnimatableValueBase<Float, Float> {

    public FloatKeyframeAnimation4(List<Keyframe2<Float>> list) {
        super(list);
    }

    @Override
    public BaseKeyframeAnimation<Float, Float> createAnimation() {
        return new FloatKeyframeAnimation3(this.keyframes);
    }

}
