package com.dalreren.perftest;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframeProvider implements AnimatableSource<PointF, PointF> {
    private final List<Value<PointF>> keyframes;

    public PointKeyframeProvider(List<Value<PointF>> list) {
        this.keyframes = list;
    }

    @Override
    public AnimationBase<PointF, PointF> createAnimation() {
        // Only the first keyframe decides the animation type, and an empty list throws here.
        return this.keyframes.get(0).isStatic() ? new PointFrameAnimation(this.keyframes) : new PathFrameAnimation(this.keyframes);
    }

    @Override
    public List<Value<PointF>> getKeyframes() {
        return this.keyframes;
    }

    @Override
    public boolean isStatic() {
        // Static only with exactly one keyframe that is itself static.
        return this.keyframes.size() == 1 && this.keyframes.get(0).isStatic();
    }
}
