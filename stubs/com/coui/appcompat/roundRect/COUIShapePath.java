// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// fills a path with a rectangle whose top and bottom corners have their own radius.
package com.coui.appcompat.roundRect;

import android.graphics.Path;
import android.graphics.RectF;

public final class COUIShapePath {
    private COUIShapePath() {
    }

    public static Path getRoundRectPath(Path path, RectF rect, float topRadius, float bottomRadius) {
        path.reset();
        float max = Math.min(rect.width(), rect.height()) / 2f;
        float top = Math.max(0f, Math.min(topRadius, max));
        float bottom = Math.max(0f, Math.min(bottomRadius, max));
        path.addRoundRect(rect, new float[]{top, top, top, top, bottom, bottom, bottom, bottom}, Path.Direction.CW);
        return path;
    }
}
