// Stand-in for the ad SDK's bundled Lottie drawable (com.bytedance.adsdk.lottie, an obfuscated copy of
// an animation player no registry serves), with its short member names: the drawable the content
// groups draw into and invalidate; the animation drawable beside it does the work.
package com.bytedance.adsdk.lottie;

import com.oplus.anim.EffectiveAnimationDrawable;

public class ia extends EffectiveAnimationDrawable {
    /** Whether a group's opacity is applied to the group as a whole (isApplyingOpacityToLayersEnabled). */
    public boolean e0() {
        return isApplyingOpacityToLayersEnabled();
    }
}
