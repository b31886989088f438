// Stand-in for the ad SDK's bundled Lottie animatable shape value (an obfuscated copy of an animation
// player no registry serves): the keyframes of one outline, turned into a path animation on demand.
package com.bytedance.adsdk.lottie.ox.dq;

import android.graphics.Path;

import com.dalreren.perftest.BaseKeyframeAnimation;
import com.dalreren.perftest.Keyframe2;
import com.dalreren.perftest.PathData;

import java.util.List;

public class ShapeValue {
    private final List<Keyframe2<PathData>> keyframes;

    public ShapeValue(List<Keyframe2<PathData>> keyframes) {
        this.keyframes = keyframes;
    }

    /** createAnimation */
    public BaseKeyframeAnimation<PathData, Path> a() {
        return new ShapeAnimation(keyframes);
    }
}
