/*
 * During static initialisation, installs a RoundRectRenderer drawer that draws rounded rectangles
 * as paths built by a round-rect utility instead of by Canvas.drawRoundRect. Both drawer methods
 * build the path the same way and draw it with the caller's paint, so the paint's style decides
 * whether it is filled or stroked.
 */
package com.dalreren.perftest;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.coui.appcompat.roundRect.COUIRoundRectUtil;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
public class RoundRectInitializer extends BaseInitializer {
    @Override
    public void initStatic() {
        RoundRectRenderer.setDrawer(new RoundRectRenderer.RoundRectDrawer() {
            @Override
            public void drawRoundRect(Canvas canvas, RectF rectF, float radius, Paint paint) {
                // Both methods get the path from the same utility singleton using the given bounds
                // and radius, so the two draw calls produce the same outline.
                Path path = COUIRoundRectUtil.getInstance().getPath(rectF, radius);
                canvas.drawPath(path, paint);
            }

            @Override
            public void drawRoundRectPath(Canvas canvas, RectF rectF, float radius, Paint paint) {
                Path path = COUIRoundRectUtil.getInstance().getPath(rectF, radius);
                canvas.drawPath(path, paint);
            }
        });
    }
}
