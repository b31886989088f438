/*
 * Once it has a positive width-to-height ratio, this image view takes the width its parent offers
 * and derives its height from the ratio; without a positive ratio it measures like its parent
 * class.
 */
package com.heytap.yoli.push.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.heytap.common.image.widget.DrawableView;

public class KeepRatioImageView extends DrawableView {
    public KeepRatioImageView(Context context) {
        super(context);
    }

    public void setAspectRatio(int width, int height) {
        // Returning early for an unchanged ratio avoids an extra layout pass.
        if (this.ratioWidth == width && this.ratioHeight == height) {
            return;
        }
        this.ratioWidth = width;
        this.ratioHeight = height;
        this.requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratioWidth <= 0 || ratioHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int realWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        // The integer division truncates: a width of 1080 with a 16:9 ratio gives 9*1080/16 = 607.
        // The spec mode is ignored, so an UNSPECIFIED width of 0 gives a height of 0.
        int realHeight = ratioHeight * realWidth / ratioWidth;
        setMeasuredDimension(realWidth, realHeight);
    }

    public KeepRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeepRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int ratioHeight;
    private int ratioWidth;
}
