package com.ixtavio.ca.melvalor.ui.view;

import android.view.View;

import java.util.List;

/**
 * A player view whose controls can be touched: the ad view checks these views before showing its
 * own press feedback.
 */
public interface TouchableViewsProvider {
    List<View> getTouchableViews();
}
