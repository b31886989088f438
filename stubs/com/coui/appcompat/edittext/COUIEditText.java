// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// an AppCompat edit text whose box background is underline (0), none (1), outline (2) or filled (3).
package com.coui.appcompat.edittext;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class COUIEditText extends AppCompatEditText {
    public static final int MODE_BACKGROUND_LINE = 0;
    public static final int MODE_BACKGROUND_NONE = 1;
    public static final int MODE_BACKGROUND_OUTLINE = 2;
    public static final int MODE_BACKGROUND_FILL = 3;

    private int mBoxBackgroundMode = MODE_BACKGROUND_LINE;

    public COUIEditText(Context context) {
        this(context, null);
    }

    public COUIEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public COUIEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getBoxBackgroundMode() {
        return mBoxBackgroundMode;
    }

    public void setBoxBackgroundMode(int mode) {
        if (mode == mBoxBackgroundMode) {
            return;
        }
        mBoxBackgroundMode = mode;
        float radius = 8 * getResources().getDisplayMetrics().density;
        GradientDrawable box = new GradientDrawable();
        box.setCornerRadius(radius);
        switch (mode) {
            case MODE_BACKGROUND_NONE:
                setBackground(null);
                return;
            case MODE_BACKGROUND_OUTLINE:
                box.setStroke((int) (getResources().getDisplayMetrics().density), 0x33000000);
                box.setColor(0x00000000);
                break;
            case MODE_BACKGROUND_FILL:
                box.setColor(0x0F000000);
                break;
            default:
                box.setCornerRadius(0);
                box.setColor(0x00000000);
                box.setStroke((int) (getResources().getDisplayMetrics().density), 0x33000000);
                break;
        }
        setBackground(box);
    }
}
