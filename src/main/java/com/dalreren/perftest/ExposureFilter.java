package com.dalreren.perftest;

import android.util.Pair;
import android.view.View;

/**
 * Decides whether a list item counts as exposed: the item's position and the time it entered the
 * window, its view and the list holding it.
 */
public interface ExposureFilter {
    boolean isExposable(Pair<Integer, Long> position, View view, View parent);
}
