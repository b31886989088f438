// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// a row of page dots, the current one highlighted.
package com.coui.appcompat.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class COUIPageIndicator extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mDotsCount;
    private int mCurrentPosition;
    private int mScrollState;
    private int mDotColor = 0x33000000;
    private int mCurrentColor = 0xFF2F74F7;

    public COUIPageIndicator(Context context) {
        this(context, null);
    }

    public COUIPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDotsCount(int count) {
        mDotsCount = Math.max(count, 0);
        if (mCurrentPosition >= mDotsCount) {
            mCurrentPosition = Math.max(mDotsCount - 1, 0);
        }
        requestLayout();
        invalidate();
    }

    public int getDotsCount() {
        return mDotsCount;
    }

    public void setCurrentPosition(int position) {
        mCurrentPosition = position;
        invalidate();
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mScrollState != 0 && positionOffset == 0f) {
            setCurrentPosition(position);
        }
    }

    public void onPageSelected(int position) {
        setCurrentPosition(position);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int dot = (int) (6 * density);
        int gap = (int) (6 * density);
        int w = mDotsCount > 0 ? mDotsCount * dot + (mDotsCount - 1) * gap : 0;
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(dot + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDotsCount <= 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density;
        float gap = 6 * density;
        float total = mDotsCount * radius * 2 + (mDotsCount - 1) * gap;
        float x = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < mDotsCount; i++) {
            mPaint.setColor(i == mCurrentPosition ? mCurrentColor : mDotColor);
            canvas.drawCircle(x, y, radius, mPaint);
            x += radius * 2 + gap;
        }
    }
}
