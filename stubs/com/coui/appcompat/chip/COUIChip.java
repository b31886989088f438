// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// a checkable chip: a rounded label whose background colour tells checked from unchecked.
package com.coui.appcompat.chip;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatCheckBox;

public class COUIChip extends AppCompatCheckBox {
    private int mCheckedBackgroundColor = 0xFF2F74F7;
    private int mUncheckedBackgroundColor = 0xFFEDEDED;
    private final GradientDrawable mBackground = new GradientDrawable();

    public COUIChip(Context context) {
        this(context, null);
    }

    public COUIChip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setButtonDrawable(null);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        mBackground.setCornerRadius(16 * density);
        int h = (int) (12 * density);
        int v = (int) (6 * density);
        setPadding(h, v, h, v);
        setBackground(mBackground);
        updateBackground();
    }

    public void setUncheckedBackgroundColor(int color) {
        mUncheckedBackgroundColor = color;
        updateBackground();
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        updateBackground();
    }

    private void updateBackground() {
        if (mBackground != null) {
            mBackground.setColor(isChecked() ? mCheckedBackgroundColor : mUncheckedBackgroundColor);
        }
    }
}
