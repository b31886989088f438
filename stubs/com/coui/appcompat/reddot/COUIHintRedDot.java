// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// a red hint dot: mode 0 hides it, 1 is a plain dot, 2 a dot with a number, 3 a dot with text.
package com.coui.appcompat.reddot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class COUIHintRedDot extends View {
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mPointMode = 1;
    private int mPointNumber;
    private String mPointText;

    public COUIHintRedDot(Context context) {
        this(context, null);
    }

    public COUIHintRedDot(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIHintRedDot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDotPaint.setColor(0xFFF24B3E);
        mTextPaint.setColor(0xFFFFFFFF);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public int getPointMode() {
        return mPointMode;
    }

    public void setPointMode(int mode) {
        mPointMode = mode;
        requestLayout();
        invalidate();
    }

    public void setPointNumber(int number) {
        mPointNumber = number;
        mPointText = null;
        requestLayout();
        invalidate();
    }

    public void setPointText(String text) {
        mPointText = text;
        requestLayout();
        invalidate();
    }

    public boolean getIsLaidOut() {
        return isLaidOut();
    }

    /** Pops the dot in (or out) with a short scale animation. */
    public void executeScaleAnim(boolean show) {
        setScaleX(show ? 0f : 1f);
        setScaleY(show ? 0f : 1f);
        animate().scaleX(show ? 1f : 0f).scaleY(show ? 1f : 0f).setDuration(200).start();
    }

    private String label() {
        if (mPointMode == 3) {
            return mPointText;
        }
        if (mPointMode == 2) {
            return !TextUtils.isEmpty(mPointText) ? mPointText
                    : mPointNumber > 99 ? "99+" : String.valueOf(mPointNumber);
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int w;
        int h;
        if (mPointMode == 0) {
            w = h = 0;
        } else if (label() == null) {
            w = h = (int) (6 * density);
        } else {
            h = (int) (16 * density);
            w = Math.max(h, (int) (mTextPaint.measureText(label()) + 10 * density));
        }
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPointMode == 0) {
            return;
        }
        mRect.set(0, 0, getWidth(), getHeight());
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(mRect, radius, radius, mDotPaint);
        String label = label();
        if (label != null) {
            float y = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
            canvas.drawText(label, getWidth() / 2f, y, mTextPaint);
        }
    }
}
