/*
 * Fluent builder for MetricsEvent. Each setter stores one field and returns this so calls can be
 * chained, and build passes all seven fields to the MetricsEvent constructor. Setters may run in
 * any order, and build may be called repeatedly to produce separate events from the current
 * values.
 */
package com.dalreren.perftest;

import com.bytedance.android.metrics.ActionType;
import com.bytedance.android.metrics.EnterFromMerge;
import com.bytedance.android.metrics.EnterMethod;

public class MetricsEventBuilder {

    /**
     * Defaults used when a setter is never called: zero times, empty page and source strings,
     * NO_VALUE for both entry enums and CLICK for the action.
     */
    private long startTime = 0L;
    private String pageName = "";
    private String enterFrom = "";
    private EnterFromMerge enterFromMerge = EnterFromMerge.NO_VALUE;
    private EnterMethod enterMethod = EnterMethod.NO_VALUE;
    private ActionType actionType = ActionType.CLICK;
    private long duration = 0L;

    public MetricsEventBuilder setActionType(ActionType actionType) {
        this.actionType = actionType;
        return this;
    }

    public MetricsEventBuilder setPageName(String pageName) {
        this.pageName = pageName;
        return this;
    }

    public MetricsEvent build() {
        return new MetricsEvent(startTime, pageName, enterFrom, enterFromMerge, enterMethod, actionType, duration);
    }

    public MetricsEventBuilder setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public MetricsEventBuilder setEnterFromMerge(EnterFromMerge enterFromMerge) {
        this.enterFromMerge = enterFromMerge;
        return this;
    }

    public MetricsEventBuilder setEnterMethod(EnterMethod enterMethod) {
        this.enterMethod = enterMethod;
        return this;
    }

    public MetricsEventBuilder setEnterFrom(String enterFrom) {
        this.enterFrom = enterFrom;
        return this;
    }

    public MetricsEventBuilder setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }
}
