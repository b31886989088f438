// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// keeps a text from growing past a font-scale level (G1..G5) however large the system font is.
package com.coui.appcompat.textutil;

import android.util.TypedValue;
import android.widget.TextView;

public final class COUIChangeTextUtil {
    public static final int G1 = 1;
    public static final int G2 = 2;
    public static final int G3 = 3;
    public static final int G4 = 4;
    public static final int G5 = 5;
    private static final float[] SCALES = {1.0f, 1.15f, 1.3f, 1.45f, 1.6f};

    private COUIChangeTextUtil() {
    }

    public static void adaptFontSize(TextView textView, int level) {
        if (textView == null) {
            return;
        }
        float fontScale = textView.getResources().getConfiguration().fontScale;
        float max = SCALES[Math.max(0, Math.min(level, SCALES.length) - 1)];
        if (fontScale > max) {
            float px = textView.getTextSize() / fontScale * max;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        }
    }
}
