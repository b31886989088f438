// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// a layout that places its children (chips) left to right and wraps them onto new rows.
package com.coui.appcompat.searchhistory;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.coui.appcompat.chip.COUIChip;

import java.util.ArrayList;
import java.util.List;

public class COUIFlowLayout extends ViewGroup {

    /** One entry shown as a chip. */
    public interface IItem {
        String getContent();
    }

    public interface OnItemClickListener {
        void onItemClick(IItem item);
    }

    private final int mSpacing;
    private OnItemClickListener mOnItemClickListener;

    public COUIFlowLayout(Context context) {
        this(context, null);
    }

    public COUIFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSpacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Replaces the chips with one per item. */
    public void setItems(List<? extends IItem> items) {
        removeAllViews();
        if (items == null) {
            return;
        }
        for (IItem item : items) {
            COUIChip chip = new COUIChip(getContext());
            chip.setText(item.getContent());
            chip.setOnClickListener(v -> {
                chip.setChecked(false);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(item);
                }
            });
            addView(chip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** The chips that fit in the laid-out rows. */
    public List<View> getVisibleChips() {
        List<View> visible = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                visible.add(child);
            }
        }
        return visible;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            if (x > 0 && x + w > maxWidth) {
                height += rowHeight + mSpacing;
                x = 0;
                rowHeight = 0;
            }
            x += w + mSpacing;
            widest = Math.max(widest, x - mSpacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight;
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                y += rowHeight + mSpacing;
                x = 0;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y;
            child.layout(left, top, left + w, top + h);
            x += w + mSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
