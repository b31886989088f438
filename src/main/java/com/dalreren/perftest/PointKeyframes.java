/*
 * Holds a list of PointF keyframes and chooses the animation class for them: PointKeyframeValue
 * when the first keyframe is static, and PathKeyframeAnimation otherwise.
 */
package com.dalreren.perftest;

import android.graphics.PointF;

import java.util.Collections;
import java.util.List;

public class PointKeyframes implements AnimatableValue<PointF, PointF> {
    private final List<Keyframe2<PointF>> keyframes;

    public PointKeyframes(List<Keyframe2<PointF>> keyframes) {
        this.keyframes = keyframes;
    }

    public PointKeyframes() {
        // The default is a one-element list holding a keyframe at (0, 0).
        this.keyframes = Collections.singletonList(new Keyframe2<>(new PointF(0.0f, 0.0f)));
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        // Only the first keyframe decides the class, and an empty list throws from get(0).
        if (this.keyframes.get(0).isStatic()) {
            return new PointKeyframeValue(this.keyframes);
        }
        return new PathKeyframeAnimation(this.keyframes);
    }

    @Override
    public List<Keyframe2<PointF>> getKeyframes() {
        return this.keyframes;
    }

    @Override
    public boolean isStatic() {
        // The size check runs first, so an empty list gives false instead of throwing.
        return this.keyframes.size() == 1 && this.keyframes.get(0).isStatic();
    }
}
