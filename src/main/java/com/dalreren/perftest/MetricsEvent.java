package com.dalreren.perftest;

import com.bytedance.android.metrics.ActionType;
import com.bytedance.android.metrics.EnterFromMerge;
import com.bytedance.android.metrics.EnterMethod;

/**
 * One page metrics event as {@link MetricsEventBuilder} builds it.
 */
public class MetricsEvent {
    public final long startTime;
    public final String pageName;
    public final String enterFrom;
    public final EnterFromMerge enterFromMerge;
    public final EnterMethod enterMethod;
    public final ActionType actionType;
    public final long duration;

    public MetricsEvent(long startTime, String pageName, String enterFrom, EnterFromMerge enterFromMerge,
            EnterMethod enterMethod, ActionType actionType, long duration) {
        this.startTime = startTime;
        this.pageName = pageName;
        this.enterFrom = enterFrom;
        this.enterFromMerge = enterFromMerge;
        this.enterMethod = enterMethod;
        this.actionType = actionType;
        this.duration = duration;
    }
}
