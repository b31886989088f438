package com.heytap.yoli;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;

/**
 * Static forwarders RoundLayout draws through: paint colour, the transfer mode that cuts its
 * corners out, and the layer its children are drawn into.
 */
public final class StringKeyResolverA {
    private StringKeyResolverA() {
    }

    public static void setColor(Paint paint, int color) {
        paint.setColor(color);
    }

    /** The mode that clears the layer's pixels under the corner paths. */
    public static PorterDuff.Mode getXfermodeMode() {
        return PorterDuff.Mode.DST_OUT;
    }

    public static int saveLayer(Canvas canvas, RectF bounds, Paint paint, int saveFlags) {
        return canvas.saveLayer(bounds, paint, saveFlags);
    }
}
