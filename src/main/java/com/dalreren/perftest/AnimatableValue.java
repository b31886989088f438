package com.dalreren.perftest;

import java.util.List;

/**
 * An animated property as read from the animation JSON (its keyframes), which makes the animation
 * that moves it.
 */
public interface AnimatableValue<K, A> {
    BaseKeyframeAnimation<K, A> createAnimation();

    List<? extends Keyframe<K>> getKeyframes();

    boolean isStatic();
}
