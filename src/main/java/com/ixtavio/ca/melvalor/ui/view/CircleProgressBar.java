/*
 * A progress bar drawn by one RingProgressDrawable, and the color and stroke setters pass straight
 * to that drawable. It becomes the indeterminate or the progress drawable according to the
 * indeterminate state the parent constructor read from the attributes. Only the two-argument
 * constructor exists, so the bar is always built with an attribute set.
 */
package com.ixtavio.ca.melvalor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 圆形进度条
 */
public class CircleProgressBar extends ProgressBar {

    private final RingProgressDrawable progressDrawable;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        final boolean indeterminate = isIndeterminate();

        progressDrawable = new RingProgressDrawable(indeterminate);

        if (indeterminate) {
            setIndeterminateDrawable(progressDrawable);
        } else {
            setProgressDrawable(progressDrawable);
        }
    }

    public void setBgCircleColor(int color) {
        progressDrawable.setTrackColor(color);
    }

    public void setCircleColor(int color) {
        progressDrawable.setArcColor(color);
    }

    public void setStrokeWidth(float width) {
        progressDrawable.setStrokeWidth(width);
    }
}
