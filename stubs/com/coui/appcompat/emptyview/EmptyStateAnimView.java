// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// the animation of an empty-state page: a Lottie animation view.
package com.coui.appcompat.emptyview;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

public class EmptyStateAnimView extends LottieAnimationView {
    public EmptyStateAnimView(Context context) {
        super(context);
    }

    public EmptyStateAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyStateAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
