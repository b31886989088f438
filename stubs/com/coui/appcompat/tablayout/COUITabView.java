// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// the view of one tab of a COUITabLayout: its text, or the custom view set on the tab.
package com.coui.appcompat.tablayout;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class COUITabView extends LinearLayout {
    private final COUITab mTab;
    private final TextView mTextView;
    private View mCustomView;

    COUITabView(Context context, COUITab tab) {
        super(context);
        mTab = tab;
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
        mTextView = new TextView(context);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mTextView.setSingleLine(true);
        addView(mTextView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> mTab.select());
    }

    public TextView getTextView() {
        return mTextView;
    }

    void update() {
        View custom = mTab.getCustomView();
        if (custom != mCustomView) {
            if (mCustomView != null) {
                removeView(mCustomView);
            }
            mCustomView = custom;
            if (custom != null) {
                if (custom.getParent() instanceof ViewGroup) {
                    ((ViewGroup) custom.getParent()).removeView(custom);
                }
                addView(custom);
            }
        }
        mTextView.setVisibility(custom == null ? VISIBLE : GONE);
        mTextView.setText(mTab.getText());
        setSelected(mTab.isSelected());
        if (mTab.getParent() != null) {
            mTextView.setTextColor(mTab.getParent().getTabTextColors());
        }
    }
}
