/*
 * Draws a single vertical divider line centred in the drawable's bounds, with a fixed intrinsic
 * size, stroke width and line length that are computed once when the class loads. Only the colour
 * can be changed, through setColor. Alpha and colour-filter requests are ignored.
 */
package com.ixtavio.ca.core.play;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.cmn.an.logan.LogTool;

/**
 * 在边界中央绘制一条竖直分隔线
 */

public class DividerLineDrawable extends Drawable {
    private static final int intrinsicWidth = FeedUtilities.dp2px(2);
    private static final int intrinsicHeight = FeedUtilities.dp2px(10);
    private static final float strokeWidth = FeedUtilities.convertDpToPixelFloat(0.66f);
    private static final int lineLength = FeedUtilities.dp2px(8);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DividerLineDrawable() {
        // The line's thickness comes from the stroke width set here, because drawLine renders a
        // stroked segment.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    public void setColor(int color) {
        LogTool.d("DividerLineDrawable", "setColor: " + Integer.toHexString(color));
        paint.setColor(color);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        // Half of the bounds width is used as the x position, so the line stays centred however
        // wide the bounds are.
        float cx = bounds.left + bounds.width() / 2F;
        // The line is centred vertically: with the intrinsic height of 10 dp and a line of 8 dp,
        // there is a 1 dp gap above and below. If the bounds are shorter than the line, sy falls
        // above bounds.top and the line extends past the bounds.
        float sy = bounds.top + (bounds.height() - lineLength) / 2F;
        float ey = sy + lineLength;
        canvas.drawLine(cx, sy, cx, ey, paint);
    }

    @Override
    public void setAlpha(int alpha) {}

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {}

    @Override
    public int getOpacity() {
        return -3;
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        return intrinsicWidth;
    }
}
