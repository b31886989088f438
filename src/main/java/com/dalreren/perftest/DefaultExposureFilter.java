package com.dalreren.perftest;

import android.graphics.Rect;
import android.util.Pair;
import android.view.View;

/**
 * An item is exposed when it has a position and at least half of its view is on screen.
 */
public class DefaultExposureFilter implements ExposureFilter {
    @Override
    public boolean isExposable(Pair<Integer, Long> position, View view, View parent) {
        if (position == null || position.first == null || position.first < 0 || view == null || !view.isShown()) {
            return false;
        }
        Rect visible = new Rect();
        if (!view.getLocalVisibleRect(visible)) {
            return false;
        }
        long shown = (long) visible.width() * visible.height();
        long whole = (long) view.getWidth() * view.getHeight();
        return whole > 0 && shown * 2 >= whole;
    }
}
