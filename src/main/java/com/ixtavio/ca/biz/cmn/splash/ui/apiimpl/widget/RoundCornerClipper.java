/*
 * Builds a clip path for a host view from a stored rectangle and optional corner radii, then
 * applies it to the host's canvas. The host calls applyClip at the start of each draw. The two
 * setters store new values and invalidate the host, so the next draw rebuilds the path from them.
 */
package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.widget;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;

import com.ixtavio.ca.core.innerapi.provider.params.RoundCornerParams;

public class RoundCornerClipper implements ClipShape {

    private View targetView;

    private Rect clipRect;
    private RoundCornerParams roundCorner;
    /**
     * Reused across draws: applyClip resets it each time rather than allocating a new path.
     */
    private Path clipPath = new Path();

    public RoundCornerClipper(View objToClip) {
        targetView = objToClip;
    }

    public void applyClip(Canvas canvas) {
        if (null != clipRect) {// 有裁剪区域时先生成 Path
            clipPath.reset();
            if (null != roundCorner) {//用曲线画
                // Each corner is a quadratic curve whose control point is the rect's real corner.
                // For example, rect (0,0,100,50) with topRight 10 runs the top edge to (90,0) and
                // then curves to (100,10). Radii are used as given and are not clamped to the rect
                // size.
                clipPath.moveTo(clipRect.left + roundCorner.topLeft, clipRect.top);
                clipPath.lineTo(clipRect.right - roundCorner.topRight, clipRect.top);
                clipPath.quadTo(clipRect.right, clipRect.top, clipRect.right, clipRect.top + roundCorner.topRight);
                clipPath.lineTo(clipRect.right, clipRect.bottom - roundCorner.bottomRight);
                clipPath.quadTo(clipRect.right, clipRect.bottom, clipRect.right - roundCorner.bottomRight, clipRect.bottom);
                clipPath.lineTo(clipRect.left + roundCorner.bottomLeft, clipRect.bottom);
                clipPath.quadTo(clipRect.left, clipRect.bottom, clipRect.left, clipRect.bottom - roundCorner.bottomLeft);
                clipPath.lineTo(clipRect.left, clipRect.top + roundCorner.topLeft);
                clipPath.quadTo(clipRect.left, clipRect.top, clipRect.left + roundCorner.topLeft, clipRect.top);
            } else {//用直线画
                clipPath.moveTo(clipRect.left, clipRect.top);
                clipPath.lineTo(clipRect.right, clipRect.top);
                clipPath.lineTo(clipRect.right, clipRect.bottom);
                clipPath.lineTo(clipRect.left, clipRect.bottom);
                clipPath.lineTo(clipRect.left, clipRect.top);
            }
            clipPath.close();
            canvas.clipPath(clipPath);
        }
    }

    @Override
    public void setClipRect(Rect rect) {
        // Null is ignored, so once set the rect cannot be cleared here. The Rect is kept by
        // reference, so later changes to it show up on the next draw.
        if (null != rect) {
            clipRect = rect;
            targetView.invalidate();
        }
    }

    @Override
    public void setRoundCorner(RoundCornerParams params) {
        if (null != params) {
            roundCorner = params;
            targetView.invalidate();
        }
    }

}
