// Stand-in for the ad SDK's bundled Lottie animatable float value (an obfuscated copy of an animation
// player no registry serves): the keyframes of one float property, turned into an animation on demand.
package com.bytedance.adsdk.lottie.ox.dq;

import com.dalreren.perftest.BaseKeyframeAnimation;
import com.dalreren.perftest.FloatKeyframeAnimation2;
import com.dalreren.perftest.Keyframe2;

import java.util.List;

public class FloatValue {
    private final List<Keyframe2<Float>> keyframes;

    public FloatValue(List<Keyframe2<Float>> keyframes) {
        this.keyframes = keyframes;
    }

    /** createAnimation */
    public BaseKeyframeAnimation<Float, Float> dq() {
        return new FloatKeyframeAnimation2(keyframes);
    }
}
