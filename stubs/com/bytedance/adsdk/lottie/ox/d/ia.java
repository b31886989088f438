// Stand-in for the ad SDK's bundled Lottie mask model (com.bytedance.adsdk.lottie.ox.d, an obfuscated
// copy of an animation player no registry serves), with its short member names: a mask's outline and
// its opacity in percent.
package com.bytedance.adsdk.lottie.ox.d;

import com.bytedance.adsdk.lottie.ox.dq.IntegerValue;
import com.bytedance.adsdk.lottie.ox.dq.ShapeValue;

public class ia {
    private final ShapeValue maskPath;
    private final IntegerValue opacity;

    public ia(ShapeValue maskPath, IntegerValue opacity) {
        this.maskPath = maskPath;
        this.opacity = opacity;
    }

    /** getMaskPath */
    public ShapeValue a() {
        return maskPath;
    }

    /** getOpacity */
    public IntegerValue c() {
        return opacity;
    }
}
