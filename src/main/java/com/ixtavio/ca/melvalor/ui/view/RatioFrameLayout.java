package com.ixtavio.ca.melvalor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that keeps a width-to-height ratio inside the space it is given: with an exact
 * width only, the height follows from it; otherwise it takes the largest size of that ratio that
 * fits both bounds (a tall video in a wide box gets its width from the height). A ratio of 0 or
 * less measures as a plain FrameLayout.
 */
public class RatioFrameLayout extends FrameLayout {
    private float aspectRatio;

    public RatioFrameLayout(Context context) {
        this(context, null);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float aspectRatio) {
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (aspectRatio > 0 && widthMode != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = Math.round(width / aspectRatio);
            if (heightMode != MeasureSpec.UNSPECIFIED && widthMode != MeasureSpec.EXACTLY) {
                int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
                if (height > maxHeight) {
                    height = maxHeight;
                    width = Math.min(width, Math.round(maxHeight * aspectRatio));
                }
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
