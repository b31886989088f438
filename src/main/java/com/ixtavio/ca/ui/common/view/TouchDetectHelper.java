package com.ixtavio.ca.ui.common.view;

import android.view.MotionEvent;

/**
 * Follows the touch events a view dispatches and knows whether a gesture is going on: from the
 * first finger down to the last finger up or a cancel.
 */
public class TouchDetectHelper {
    private boolean touching;

    public void dispatchTouchEvent(MotionEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
            default:
                break;
        }
    }

    public boolean isTouching() {
        return touching;
    }
}
