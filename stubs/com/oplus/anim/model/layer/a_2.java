// Stand-in for the OPlus animation library's layer base (com.oplus.anim.model.layer, a
// Lottie-format player no registry serves), with its short member names: a layer holds the
// keyframe animations of its contents, which move with the layer's progress.
package com.oplus.anim.model.layer;

import androidx.annotation.Nullable;

import com.dalreren.perftest.BaseKeyframeAnimation;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private final List<BaseKeyframeAnimation<?, ?>> animations = new ArrayList<>();

    /** addAnimation (a null animation is not added) */
    public void i(@Nullable BaseKeyframeAnimation<?, ?> animation) {
        if (animation == null) {
            return;
        }
        animations.add(animation);
    }

    /** removeAnimation */
    public void G(BaseKeyframeAnimation<?, ?> animation) {
        animations.remove(animation);
    }

    /** setProgress: every animation of the layer follows the layer's progress (0..1). */
    public void setProgress(float progress) {
        for (int i = 0; i < animations.size(); i++) {
            animations.get(i).setProgress(progress);
        }
    }
}
