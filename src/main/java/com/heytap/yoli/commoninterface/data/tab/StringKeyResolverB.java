package com.heytap.yoli.commoninterface.data.tab;

import android.graphics.Paint;
import android.graphics.Xfermode;
import android.view.View;

/**
 * Static forwarders RoundLayout draws and animates through.
 */
public final class StringKeyResolverB {
    private StringKeyResolverB() {
    }

    public static Xfermode setXfermode(Paint paint, Xfermode xfermode) {
        return paint.setXfermode(xfermode);
    }

    public static void setStyle(Paint paint, Paint.Style style) {
        paint.setStyle(style);
    }

    public static float getHeight(View view) {
        return view.getHeight();
    }

    /** The current value of the second property RoundLayout scales on touch (vertical scale). */
    public static float getSecondPropertyValue(View view) {
        return view.getScaleY();
    }
}
