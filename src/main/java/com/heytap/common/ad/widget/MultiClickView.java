package com.heytap.common.ad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * A layout that tells a single tap from a double tap and reports each to its listener.
 */
public class MultiClickView extends FrameLayout {

    public interface OnMultiClickListener {
        void onOneClickListener();

        void onDoubleClickListener();
    }

    private OnMultiClickListener mListener;
    private final GestureDetector mDetector;

    public MultiClickView(Context context) {
        this(context, null);
    }

    public MultiClickView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiClickView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mListener != null) {
                    mListener.onOneClickListener();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mListener != null) {
                    mListener.onDoubleClickListener();
                }
                return true;
            }
        });
    }

    public void setOnMultiClickListener(OnMultiClickListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
