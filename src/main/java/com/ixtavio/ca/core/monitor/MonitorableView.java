package com.ixtavio.ca.core.monitor;

import android.graphics.Rect;

import androidx.annotation.Nullable;

/**
 * An ad view that keeps what the monitor needs from it: where the last touch went down (to find
 * the clicked child) and the part of it last seen on screen.
 */
public interface MonitorableView {

    /** X of the last touch, in the view's own coordinates. */
    float getClickX();

    /** Y of the last touch, in the view's own coordinates. */
    float getClickY();

    /** The visible part of the view, or null when none of it is visible. */
    void setVisibleRect(@Nullable Rect visibleRect);
}
