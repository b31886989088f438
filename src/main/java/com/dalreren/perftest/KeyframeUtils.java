package com.dalreren.perftest;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;

import androidx.annotation.Nullable;

public class KeyframeUtils {
    /**
     * The path from start to end: a cubic curve when either control point (relative to its end) is
     * set and not zero, else a straight line.
     */
    public static Path createPath(PointF startPoint, PointF endPoint, @Nullable PointF cp1, @Nullable PointF cp2) {
        Path path = new Path();
        path.moveTo(startPoint.x, startPoint.y);
        if (cp1 != null && cp2 != null && (cp1.length() != 0 || cp2.length() != 0)) {
            path.cubicTo(startPoint.x + cp1.x, startPoint.y + cp1.y, endPoint.x + cp2.x, endPoint.y + cp2.y,
                    endPoint.x, endPoint.y);
        } else {
            path.lineTo(endPoint.x, endPoint.y);
        }
        return path;
    }

    /** Starts an offscreen layer over bounds, drawn back with paint on restore. */
    public static void saveLayerCompat(Canvas canvas, RectF bounds, Paint paint) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            canvas.saveLayer(bounds, paint, Canvas.ALL_SAVE_FLAG);
        } else {
            canvas.saveLayer(bounds, paint);
        }
    }
}
