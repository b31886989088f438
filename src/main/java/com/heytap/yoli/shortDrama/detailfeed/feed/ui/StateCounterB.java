package com.heytap.yoli.shortDrama.detailfeed.feed.ui;

import android.animation.AnimatorSet;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Static forwarders RoundLayout draws, animates and reads attributes through.
 */
public final class StateCounterB {
    private StateCounterB() {
    }

    public static void moveTo(Path path, float x, float y) {
        path.moveTo(x, y);
    }

    public static void drawPath(Canvas canvas, Path path, Paint paint) {
        canvas.drawPath(path, paint);
    }

    public static void start(AnimatorSet set) {
        set.start();
    }

    public static AnimatorSet setDuration(AnimatorSet set, long duration) {
        return set.setDuration(duration);
    }

    public static boolean getBoolean(TypedArray array, int index, boolean defValue) {
        return array.getBoolean(index, defValue);
    }

    public static int getWidth(Canvas canvas) {
        return canvas.getWidth();
    }
}
