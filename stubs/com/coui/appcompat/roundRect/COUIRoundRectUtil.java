// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// builds rounded-rectangle paths, each corner rounded or square.
package com.coui.appcompat.roundRect;

import android.graphics.Path;
import android.graphics.RectF;

public class COUIRoundRectUtil {
    private static final COUIRoundRectUtil INSTANCE = new COUIRoundRectUtil();

    public static COUIRoundRectUtil getInstance() {
        return INSTANCE;
    }

    public Path getPath(RectF rect, float radius) {
        return getPath(rect.left, rect.top, rect.right, rect.bottom, radius, true, true, true, true);
    }

    public Path getPath(float left, float top, float right, float bottom, float radius,
            boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        float r = Math.max(0f, Math.min(radius, Math.min(right - left, bottom - top) / 2f));
        float tl = topLeft ? r : 0f;
        float tr = topRight ? r : 0f;
        float bl = bottomLeft ? r : 0f;
        float br = bottomRight ? r : 0f;
        Path path = new Path();
        path.addRoundRect(new RectF(left, top, right, bottom),
                new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        return path;
    }
}
