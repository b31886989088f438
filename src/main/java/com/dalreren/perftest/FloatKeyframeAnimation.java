package com.dalreren.perftest;

import java.util.List;

/**
 * A float property's keyframes (a width, a dash length...), as read from the animation JSON.
 */
public class FloatKeyframeAnimation {
    public final List<Keyframe2<Float>> keyframes;

    public FloatKeyframeAnimation(List<Keyframe2<Float>> keyframes) {
        this.keyframes = keyframes;
    }
}
