package com.heytap.yoli.shortDrama.adFree;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Static forwarders RoundLayout reads its attributes, draws and animates through.
 */
public final class StringKeyResolverD {
    private StringKeyResolverD() {
    }

    public static float getWidth(View view) {
        return view.getWidth();
    }

    public static void setInterpolator(AnimatorSet set, TimeInterpolator interpolator) {
        set.setInterpolator(interpolator);
    }

    public static void setAntiAlias(Paint paint, boolean antiAlias) {
        paint.setAntiAlias(antiAlias);
    }

    public static TypedArray obtainStyledAttributes(Context context, AttributeSet attrs, int[] styleable) {
        return context.obtainStyledAttributes(attrs, styleable);
    }

    public static void restore(Canvas canvas) {
        canvas.restore();
    }
}
