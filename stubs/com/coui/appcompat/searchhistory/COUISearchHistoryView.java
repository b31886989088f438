// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// the search history block: a header row (title text and a delete icon) over a COUIFlowLayout of
// history chips.
package com.coui.appcompat.searchhistory;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.melvalor.drama.R;

import java.util.List;

public class COUISearchHistoryView extends LinearLayout {
    private final AppCompatTextView mTitleView;
    private final AppCompatImageView mDeleteIcon;
    private final COUIFlowLayout mFlowContainer;

    public COUISearchHistoryView(Context context) {
        this(context, null);
    }

    public COUISearchHistoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUISearchHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        mTitleView = new AppCompatTextView(context);
        mTitleView.setId(R.id.cou_flow_empty_view);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        header.addView(mTitleView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        mDeleteIcon = new AppCompatImageView(context);
        mDeleteIcon.setId(R.id.cou_flow_delete);
        int icon = (int) (24 * getResources().getDisplayMetrics().density);
        header.addView(mDeleteIcon, new LayoutParams(icon, icon));
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mFlowContainer = new COUIFlowLayout(context);
        addView(mFlowContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public AppCompatImageView getDeleteIcon() {
        return mDeleteIcon;
    }

    public COUIFlowLayout getFlowContainer() {
        return mFlowContainer;
    }

    public void setItems(List<? extends COUIFlowLayout.IItem> items) {
        mFlowContainer.setItems(items);
    }

    public void clearAll() {
        mFlowContainer.removeAllViews();
    }

    public void setOnItemClickListener(COUIFlowLayout.OnItemClickListener listener) {
        mFlowContainer.setOnItemClickListener(listener);
    }
}
