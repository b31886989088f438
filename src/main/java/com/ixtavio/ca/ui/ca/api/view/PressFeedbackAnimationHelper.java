package com.ixtavio.ca.ui.ca.api.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback of a clickable view: it shrinks a little while pressed and grows back when the
 * finger lifts or the gesture is cancelled.
 */
public class PressFeedbackAnimationHelper {
    private static final float PRESSED_SCALE = 0.92f;
    private static final long DURATION_MS = 200L;

    private final View view;

    public PressFeedbackAnimationHelper(View view) {
        this.view = view;
    }

    public void onTouchEvent(MotionEvent event) {
        if (event == null || !view.isEnabled()) {
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                animateTo(PRESSED_SCALE);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                animateTo(1f);
                break;
            default:
                break;
        }
    }

    private void animateTo(float scale) {
        view.animate().cancel();
        view.animate().scaleX(scale).scaleY(scale).setDuration(DURATION_MS).start();
    }
}
