/*
 * Builds an Android PathInterpolator, a cubic Bezier curve from (0,0) to (1,1) shaped by the two
 * given control points.
 */
package com.dalreren.perftest;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public final class InterpolatorFactory {

    public static Interpolator createPathInterpolator(float controlX1, float controlY1, float controlX2, float controlY2) {
        return new PathInterpolator(controlX1, controlY1, controlX2, controlY2);
    }
}
