/*
 * An image span that draws its drawable vertically centred in the line and reports font metrics
 * sized to the drawable, so a line holding it grows to fit. getSize fills in the metrics that
 * decide the line box, and draw then centres the drawable between that box's top and bottom.
 */
package com.ixtavio.ca.melvalor.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable d) {
        super(d);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x, int topY, int y, int bottomY, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();

        // The line height minus the drawable's bottom edge is halved and added to the line top.
        // Example: topY 10, bottomY 70, bounds bottom 40 gives (60 - 40) / 2 + 10 = 20, leaving 10
        // px above and 10 px below.
        int transY = (bottomY - topY - drawable.getBounds().bottom) / 2 + topY;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        // With no drawable or no metrics object to fill, the stock ImageSpan sizing is used.
        if (d == null || fm == null) {
            return super.getSize(paint, text, start, end, fm);
        }

        Rect rect = d.getBounds();
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        int fontHeight = fmPaint.bottom - fmPaint.top; // 文本高度
        int drHeight = rect.bottom - rect.top; // 图片高度

        // The ascent and descent add up to the drawable height, shifted up by a quarter of the
        // font height. Example: image 40, font 32 gives padding 8, ascent -28 and descent 12.
        int sizePadding = fontHeight / 4;
        int bottom = drHeight / 2 - sizePadding; // 下方高度 - 偏移值
        int halfHeight = drHeight / 2; // 中心高度

        fm.ascent = -(halfHeight + sizePadding);
        fm.descent = bottom;
        fm.top = fm.ascent;
        fm.bottom = bottom;
        // The advance width is the bounds' right edge, which equals the drawable width only when
        // bounds start at 0.
        return rect.right;
    }
}
