package com.heytap.common.ad.data.impl.cavideo;

import android.animation.Animator;
import android.content.res.TypedArray;
import android.view.View;

/**
 * Static forwarders RoundLayout recycles its attributes, cancels its press animation and reads its
 * scale through.
 */
public final class ErrorLoggingStateHolder {
    private ErrorLoggingStateHolder() {
    }

    public static void recycle(TypedArray array) {
        array.recycle();
    }

    /** A press that never started leaves no animation to cancel. */
    public static void cancel(Animator animator) {
        if (animator != null) {
            animator.cancel();
        }
    }

    /** The current value of the first property RoundLayout scales on touch (horizontal scale). */
    public static float getFirstPropertyValue(View view) {
        return view.getScaleX();
    }
}
