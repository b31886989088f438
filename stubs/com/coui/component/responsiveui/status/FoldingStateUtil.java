// Stand-in for the COUI responsive-UI library (com.coui.responsiveui / com.coui.component.responsiveui), which no registry serves:
// reads the fold state. A device that does not report a hinge (androidx.window finds no folding
// feature before any window exists) does not fold.
package com.coui.component.responsiveui.status;

import android.content.Context;
import android.content.pm.PackageManager;

public final class FoldingStateUtil {
    private FoldingStateUtil() {
    }

    public static FoldingState getFoldingState(Context context) {
        if (context == null) {
            return FoldingState.UNKNOWN;
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null || !pm.hasSystemFeature("android.hardware.sensor.hinge_angle")) {
            return FoldingState.UNKNOWN;
        }
        // A foldable whose screen is at least 600 dp wide is open.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600
                ? FoldingState.UNFOLD : FoldingState.FOLD;
    }
}
