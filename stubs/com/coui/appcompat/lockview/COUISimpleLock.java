// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// the boxes of a 4-digit password: one is filled per entered digit; a failure shakes the row.
package com.coui.appcompat.lockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.View;

public class COUISimpleLock extends View {
    private static final int CODE_LENGTH = 4;

    /** How many digits have been entered. */
    public int mCodeNumber;
    private int mRectanglePadding;
    private boolean mFailed;
    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public COUISimpleLock(Context context) {
        this(context, null);
    }

    public COUISimpleLock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUISimpleLock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mRectanglePadding = (int) (12 * density);
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setStrokeWidth(1.5f * density);
        mBoxPaint.setColor(0x4D000000);
        mFillPaint.setColor(0xFF000000);
    }

    private boolean mFillPending;
    private final Runnable mFill = () -> {
        mFillPending = false;
        if (mCodeNumber < CODE_LENGTH) {
            mCodeNumber++;
            mFailed = false;
            invalidate();
        }
    };

    /**
     * Adds one entered digit (the digit itself is not shown). Its box fills on the next frame, so
     * right after this call mCodeNumber still counts the digits before it (the caller takes
     * mCodeNumber == 3 as the fourth digit).
     */
    public void setOneCode(int code) {
        if (mFillPending) {
            removeCallbacks(mFill);
            mFill.run();
        }
        mFillPending = true;
        post(mFill);
    }

    public void setDeleteLast(boolean delete) {
        if (delete && mFillPending) {
            removeCallbacks(mFill);
            mFillPending = false;
        } else if (delete && mCodeNumber > 0) {
            mCodeNumber--;
            invalidate();
        }
    }

    public void setClearAll(boolean clear) {
        if (clear) {
            removeCallbacks(mFill);
            mFillPending = false;
            mCodeNumber = 0;
            invalidate();
        }
    }

    public void reset() {
        removeCallbacks(mFill);
        mFillPending = false;
        mCodeNumber = 0;
        mFailed = false;
        setTranslationX(0f);
        invalidate();
    }

    public void setRectanglePadding(int padding) {
        mRectanglePadding = padding;
        requestLayout();
        invalidate();
    }

    /** Marks the entry as wrong: the boxes turn red and shake, with a vibration if asked. */
    public void setFailed(boolean vibrate) {
        mFailed = true;
        if (vibrate) {
            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        }
        float shake = 8 * getResources().getDisplayMetrics().density;
        animate().translationX(shake).setDuration(50).withEndAction(() ->
                animate().translationX(-shake).setDuration(100).withEndAction(() ->
                        animate().translationX(0f).setDuration(50).start()).start()).start();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int box = (int) (40 * density);
        int w = box * CODE_LENGTH + mRectanglePadding * (CODE_LENGTH - 1);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(box, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float box = (getWidth() - mRectanglePadding * (CODE_LENGTH - 1f)) / CODE_LENGTH;
        float size = Math.min(box, getHeight());
        float top = (getHeight() - size) / 2f;
        float radius = 6 * getResources().getDisplayMetrics().density;
        mBoxPaint.setColor(mFailed ? 0xFFE53935 : 0x4D000000);
        for (int i = 0; i < CODE_LENGTH; i++) {
            float left = i * (box + mRectanglePadding) + (box - size) / 2f;
            mRect.set(left, top, left + size, top + size);
            canvas.drawRoundRect(mRect, radius, radius, mBoxPaint);
            if (i < mCodeNumber) {
                canvas.drawCircle(mRect.centerX(), mRect.centerY(), size / 8f, mFillPaint);
            }
        }
    }
}
