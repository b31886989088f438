// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// the ease curve of moving things: cubic bezier (0.3, 0, 0.1, 1).
package com.coui.appcompat.animation;

import android.view.animation.PathInterpolator;

public class COUIMoveEaseInterpolator extends PathInterpolator {
    public COUIMoveEaseInterpolator() {
        super(0.3f, 0f, 0.1f, 1f);
    }
}
