package com.ixtavio.mobad.template.cmn;

import android.view.View;

/**
 * Told when a swipe is made on a template view.
 */
public interface SwipeListener {

    /** points: {startX, startY, currentX, currentY} in the view's coordinates. */
    void onSwipe(View view, int[] points);
}
