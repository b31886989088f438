// Stand-in for the ad SDK's template engine (com.bytedance.adsdk.ugeno, served by no registry):
// p is its keyframe animation type; d() gives the view property prefix the animator animates
// ("translation" -> translationX/translationY, "scale" -> scaleX/scaleY).
package com.bytedance.adsdk.ugeno.d;

public enum p {
    TRANSLATE("translation"),
    SCALE("scale");

    private final String property;

    p(String property) {
        this.property = property;
    }

    /** The property name prefix, completed with "X" or "Y" by the animator. */
    public String d() {
        return property;
    }
}
