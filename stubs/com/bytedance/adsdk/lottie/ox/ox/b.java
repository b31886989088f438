// Stand-in for the ad SDK's bundled Lottie layer base (com.bytedance.adsdk.lottie.ox.ox, an obfuscated
// copy of an animation player no registry serves), with its short member names: a layer holds the
// keyframe animations of its contents, which move with the layer's progress.
package com.bytedance.adsdk.lottie.ox.ox;

import androidx.annotation.Nullable;

import com.dalreren.perftest.BaseKeyframeAnimation;

public class b extends com.oplus.anim.model.layer.a_2 {
    /** addAnimation (a null animation is not added) */
    public void v(@Nullable BaseKeyframeAnimation<?, ?> animation) {
        i(animation);
    }
}
