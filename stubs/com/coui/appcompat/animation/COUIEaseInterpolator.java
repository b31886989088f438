// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// the plain ease curve: cubic bezier (0.33, 0, 0.67, 1).
package com.coui.appcompat.animation;

import android.view.animation.PathInterpolator;

public class COUIEaseInterpolator extends PathInterpolator {
    public COUIEaseInterpolator() {
        super(0.33f, 0f, 0.67f, 1f);
    }
}
