// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// an AppCompat switch.
package com.coui.appcompat.couiswitch;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

public class COUISwitch extends SwitchCompat {
    public COUISwitch(Context context) {
        this(context, null);
    }

    public COUISwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUISwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The track colour while checked. */
    public void setBarCheckedColor(int color) {
        barCheckedColor = color;
        applyBarColors();
    }

    /** The track colour while unchecked. */
    public void setBarUnCheckedColor(int color) {
        barUncheckedColor = color;
        applyBarColors();
    }

    private Integer barCheckedColor;
    private Integer barUncheckedColor;

    private void applyBarColors() {
        int checked = barCheckedColor != null ? barCheckedColor : barUncheckedColor;
        int unchecked = barUncheckedColor != null ? barUncheckedColor : barCheckedColor;
        setTrackTintList(new ColorStateList(
                new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{checked, unchecked}));
    }
}
