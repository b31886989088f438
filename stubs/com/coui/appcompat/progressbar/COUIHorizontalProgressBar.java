// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// a horizontal ProgressBar whose track and progress colours can be set.
package com.coui.appcompat.progressbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class COUIHorizontalProgressBar extends ProgressBar {
    public COUIHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public COUIHorizontalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public COUIHorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(false);
    }

    public void setProgressColor(ColorStateList color) {
        setProgressTintList(color);
    }

    /** Colours the track under the progress. */
    public void setBackgroundColor(ColorStateList color) {
        setProgressBackgroundTintList(color);
    }
}
