package com.dalreren.perftest;

import java.util.Collections;
import java.util.List;

/**
 * An animated property as read from the animation JSON: its keyframes (one static keyframe when
 * the file gives a plain value), from which createAnimation makes the animation moving it.
 */
public abstract class AnimatableValueBase<V, O> {
    final List<Keyframe2<V>> keyframes;

    AnimatableValueBase(V value) {
        this(Collections.singletonList(new Keyframe2<>(value)));
    }

    AnimatableValueBase(List<Keyframe2<V>> keyframes) {
        this.keyframes = keyframes;
    }

    public abstract BaseKeyframeAnimation<V, O> createAnimation();
}
