/*
 * Animatable FloatSize2 value, built either from one size (1 by 1 by default) or from a keyframe
 * list; createAnimation passes the stored keyframes to a FloatSizeKeyframeAnimation.
 */
package com.dalreren.perftest;

import java.util.List;

public class PointKeyframeAnimation2 extends AnimatableValueBase<FloatSize2, FloatSize2> {

    public PointKeyframeAnimation2() {
        this(new FloatSize2(1.0f, 1.0f));
    }

    public PointKeyframeAnimation2(FloatSize2 floatSize2) {
        super(floatSize2);
    }

    public PointKeyframeAnimation2(List<Keyframe2<FloatSize2>> list) {
        super(list);
    }

    @Override // com.dalreren.perftest.AnimatableValueBase
    public BaseKeyframeAnimation<FloatSize2, FloatSize2> createAnimation() {
        return new FloatSizeKeyframeAnimation(this.keyframes);
    }
}
