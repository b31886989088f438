// Stand-in for the OPlus animation library's drawable (com.oplus.anim, a Lottie-format player no
// registry serves): the drawable an animation view draws with; the served Lottie drawable does the work.
package com.oplus.anim;

import com.airbnb.lottie.LottieDrawable;

public class EffectiveAnimationDrawable extends LottieDrawable {
    /** Whether a layer's opacity is applied to the layer as a whole (isApplyingOpacityToLayersEnabled). */
    public boolean k0() {
        return isApplyingOpacityToLayersEnabled();
    }
}
