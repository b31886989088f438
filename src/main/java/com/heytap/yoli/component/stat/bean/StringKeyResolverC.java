package com.heytap.yoli.component.stat.bean;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Static forwarders RoundLayout builds its corner paths and touch animation through.
 */
public final class StringKeyResolverC {
    private StringKeyResolverC() {
    }

    public static void lineTo(Path path, float x, float y) {
        path.lineTo(x, y);
    }

    public static void arcTo(Path path, RectF oval, float startAngle, float sweepAngle) {
        path.arcTo(oval, startAngle, sweepAngle);
    }

    public static void close(Path path) {
        path.close();
    }

    public static void playTogether(AnimatorSet set, Animator[] animators) {
        set.playTogether(animators);
    }

    /** The corner paths are filled. */
    public static Paint.Style getPaintStyle() {
        return Paint.Style.FILL;
    }

    public static int getHeight(Canvas canvas) {
        return canvas.getHeight();
    }
}
