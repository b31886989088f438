package com.dalreren.perftest;

import java.util.List;

/**
 * A colour property's keyframes (ARGB ints), as read from the animation JSON.
 */
public class ColorKeyframeAnimation {
    public final List<Keyframe2<Integer>> keyframes;

    public ColorKeyframeAnimation(List<Keyframe2<Integer>> keyframes) {
        this.keyframes = keyframes;
    }
}
