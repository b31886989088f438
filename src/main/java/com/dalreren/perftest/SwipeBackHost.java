/*
 * Implemented by a host exposing its SwipeBackLayout and controlling swipe-to-finish.
 */
package com.dalreren.perftest;

import com.heytap.yoli.component.app.swip.SwipeBackLayout;

public interface SwipeBackHost {
    SwipeBackLayout getSwipeBackLayout();

    void scrollToFinishActivity();

    void setSwipeBackEnable(boolean enable);
}
