/*
 * Contract for views that clip their drawing to a rectangle, optionally with rounded corners.
 */
package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.widget;

import android.graphics.Rect;

import com.ixtavio.ca.core.innerapi.provider.params.RoundCornerParams;

public interface ClipShape {
    void setClipRect(Rect rect);
    void setRoundCorner(RoundCornerParams params);
}
