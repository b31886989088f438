package com.dalreren.perftest;

import java.util.List;

/**
 * An integer property's keyframes (an opacity in 0..100...), as read from the animation JSON.
 */
public class IntegerKeyframeAnimation {
    public final List<Keyframe2<Integer>> keyframes;

    public IntegerKeyframeAnimation(List<Keyframe2<Integer>> keyframes) {
        this.keyframes = keyframes;
    }
}
