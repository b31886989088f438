// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// builds colour state lists.
package com.coui.appcompat.statelistutil;

import android.content.res.ColorStateList;

public final class COUIStateListUtil {
    private COUIStateListUtil() {
    }

    /** {@code disabledColor} while disabled, {@code normalColor} otherwise. */
    public static ColorStateList createColorStateList(int normalColor, int disabledColor) {
        return new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {}},
                new int[]{disabledColor, normalColor});
    }
}
