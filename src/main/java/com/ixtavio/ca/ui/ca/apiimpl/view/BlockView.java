package com.ixtavio.ca.ui.ca.apiimpl.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

/**
 * The content of the "not interested" dialog: a two-column grid of the reasons (the major list)
 * over a cancel button, in day or night colours.
 */
public class BlockView extends LinearLayout {
    private static final int DAY_BACKGROUND = Color.WHITE;
    private static final int NIGHT_BACKGROUND = Color.parseColor("#FF2A2A2A");
    private static final int DAY_TEXT = Color.parseColor("#D9000000");
    private static final int NIGHT_TEXT = Color.parseColor("#D9FFFFFF");

    private final GridView majorList;
    private final Button cancelView;
    private final GradientDrawable background = new GradientDrawable();

    public BlockView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = dp(16);
        setPadding(padding, padding, padding, padding);
        background.setCornerRadius(dp(24));
        setBackground(background);

        majorList = new GridView(context);
        majorList.setNumColumns(2);
        majorList.setHorizontalSpacing(dp(8));
        majorList.setVerticalSpacing(dp(8));
        addView(majorList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        cancelView = new Button(context);
        cancelView.setText("取消");
        cancelView.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(12);
        addView(cancelView, lp);
        setNightMode(false);
    }

    public GridView getMajorList() {
        return majorList;
    }

    public Button getCancelView() {
        return cancelView;
    }

    public void setNightMode(boolean nightMode) {
        background.setColor(nightMode ? NIGHT_BACKGROUND : DAY_BACKGROUND);
        cancelView.setTextColor(nightMode ? NIGHT_TEXT : DAY_TEXT);
        if (getBackground() != null) {
            setBackground(background);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
