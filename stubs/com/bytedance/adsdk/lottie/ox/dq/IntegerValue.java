// Stand-in for the ad SDK's bundled Lottie animatable integer value (an obfuscated copy of an animation
// player no registry serves): the keyframes of one integer property (such as an opacity in percent),
// turned into an animation on demand.
package com.bytedance.adsdk.lottie.ox.dq;

import com.dalreren.perftest.BaseKeyframeAnimation;
import com.dalreren.perftest.IntegerKeyframeAnimation2;
import com.dalreren.perftest.Keyframe2;

import java.util.List;

public class IntegerValue {
    private final List<Keyframe2<Integer>> keyframes;

    public IntegerValue(List<Keyframe2<Integer>> keyframes) {
        this.keyframes = keyframes;
    }

    /** createAnimation */
    public BaseKeyframeAnimation<Integer, Integer> dq() {
        return new IntegerKeyframeAnimation2(keyframes);
    }
}
