// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// a 4 x 3 number pad: digits 1-9 and 0, a left key and a right (delete) key, drawn as round keys
// and reported to an OnClickItemListener when tapped.
package com.coui.appcompat.lockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class COUINumericKeyboard extends View {
    public static final int STYLE_NONE = 0;
    public static final int STYLE_DELETE = 1;
    public static final int STYLE_FINISH = 2;

    public interface OnClickItemListener {
        void onClickNumber(int number);

        void onClickLeft();

        void onClickRight();
    }

    public int mDeleteStyle = STYLE_DELETE;
    private float mViewSize;
    private int mNumberBackgroundColor = 0x0F000000;
    private int mRightStyle = STYLE_NONE;
    private int mPressedIndex = -1;
    private OnClickItemListener mListener;
    private final Paint mKeyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public COUINumericKeyboard(Context context) {
        this(context, null);
    }

    public COUINumericKeyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUINumericKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mViewSize = 72 * density;
        mTextPaint.setColor(0xFF000000);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(28 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        mListener = listener;
    }

    public void setRightStyle(int style) {
        mRightStyle = style;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) (mViewSize * 3 * 1.3f);
        int h = (int) (mViewSize * 4 * 1.15f);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    /** Key index 0..11 in reading order: 1-9, left, 0, right. */
    private int keyAt(float x, float y) {
        if (getWidth() == 0 || getHeight() == 0) {
            return -1;
        }
        int column = (int) (x * 3 / getWidth());
        int row = (int) (y * 4 / getHeight());
        if (column < 0 || column > 2 || row < 0 || row > 3) {
            return -1;
        }
        return row * 3 + column;
    }

    private String label(int index) {
        if (index < 9) {
            return String.valueOf(index + 1);
        }
        if (index == 10) {
            return "0";
        }
        if (index == 11) {
            return mRightStyle == STYLE_DELETE ? "\u232b" : mRightStyle == STYLE_FINISH ? "\u2713" : null;
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 3f;
        float cellHeight = getHeight() / 4f;
        float radius = Math.min(mViewSize, Math.min(cellWidth, cellHeight)) / 2f;
        for (int i = 0; i < 12; i++) {
            String label = label(i);
            if (label == null) {
                continue;
            }
            float cx = (i % 3 + 0.5f) * cellWidth;
            float cy = (i / 3 + 0.5f) * cellHeight;
            if (i != 11) {
                mKeyPaint.setColor(i == mPressedIndex ? 0x33000000 : mNumberBackgroundColor);
                canvas.drawCircle(cx, cy, radius, mKeyPaint);
            }
            canvas.drawText(label, cx, cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2f, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPressedIndex = keyAt(event.getX(), event.getY());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                int index = keyAt(event.getX(), event.getY());
                if (index == mPressedIndex && index >= 0) {
                    performClick();
                    dispatchKey(index);
                }
                mPressedIndex = -1;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                mPressedIndex = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void dispatchKey(int index) {
        if (mListener == null) {
            return;
        }
        if (index < 9) {
            mListener.onClickNumber(index + 1);
        } else if (index == 10) {
            mListener.onClickNumber(0);
        } else if (index == 9) {
            mListener.onClickLeft();
        } else {
            mListener.onClickRight();
        }
    }
}
