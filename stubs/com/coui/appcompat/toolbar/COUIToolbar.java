// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// an AppCompat Toolbar whose title can be centred and sized.
package com.coui.appcompat.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

public class COUIToolbar extends Toolbar {
    private TextView mTitleView;
    private boolean mTitleCenterStyle;
    private float mTitleTextSize = -1;

    public COUIToolbar(Context context) {
        this(context, null);
    }

    public COUIToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.toolbarStyle);
    }

    public COUIToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        findTitleView();
        applyTitleStyle();
    }

    /** The TextView showing the title, once a title has been set. */
    public View getTitleView() {
        findTitleView();
        return mTitleView;
    }

    public void setIsTitleCenterStyle(boolean center) {
        mTitleCenterStyle = center;
        applyTitleStyle();
    }

    public void setTitleTextSize(float sizeDp) {
        mTitleTextSize = sizeDp;
        applyTitleStyle();
    }

    public void clearMenu() {
        getMenu().clear();
    }

    private void findTitleView() {
        if (mTitleView != null && mTitleView.getParent() == this) {
            return;
        }
        CharSequence title = getTitle();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView && title != null && title.equals(((TextView) child).getText())) {
                mTitleView = (TextView) child;
                return;
            }
        }
    }

    private void applyTitleStyle() {
        if (mTitleView == null) {
            return;
        }
        if (mTitleTextSize > 0) {
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTitleTextSize);
        }
        Toolbar.LayoutParams lp = (Toolbar.LayoutParams) mTitleView.getLayoutParams();
        int gravity = mTitleCenterStyle ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL;
        if (lp != null && lp.gravity != gravity) {
            lp.gravity = gravity;
            mTitleView.setLayoutParams(lp);
        }
    }
}
