// Stand-in for the physics-animation library the perftest behaviours build on (served by no
// registry; its classes are used from com.dalreren.perftest without imports):
// a joint ties an animated property to a behaviour's anchor: attached, it follows the anchor's
// value times its ratio, unless disabled.
package com.dalreren.perftest;

public class Joint {
    public boolean disabled;
    private float ratio = 1.0f;
    private float value;

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void attachTo(BaseBehavior.Anchor anchor) {
        anchor.attach(this);
        value = anchor.getValue() * ratio;
    }

    void onAnchorValue(float anchorValue) {
        if (!disabled) {
            value = anchorValue * ratio;
        }
    }

    public float getValue() {
        return value;
    }
}
