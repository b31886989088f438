// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// a check box whose state is also readable as 0 (none), 1 (part) or 2 (all selected).
package com.coui.appcompat.checkbox;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class COUICheckBox extends AppCompatCheckBox {
    public static final int SELECT_NONE = 0;
    public static final int SELECT_PART = 1;
    public static final int SELECT_ALL = 2;

    private int mState = SELECT_NONE;

    public COUICheckBox(Context context) {
        this(context, null);
    }

    public COUICheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUICheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
        if (isChecked() != (state == SELECT_ALL)) {
            super.setChecked(state == SELECT_ALL);
        }
        refreshDrawableState();
    }

    @Override
    public void setChecked(boolean checked) {
        mState = checked ? SELECT_ALL : SELECT_NONE;
        super.setChecked(checked);
    }
}
