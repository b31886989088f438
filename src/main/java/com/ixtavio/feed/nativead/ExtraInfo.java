package com.ixtavio.feed.nativead;

/**
 * Request-side facts of a native ad: the feed module it was asked for, the request and trace ids
 * it came with, and when it counts as exposed.
 */
public interface ExtraInfo {

    String getModuleId();

    String getRequestId();

    String getTraceId();

    TriggerCondition getExposeTriggerCondition();

    /**
     * When an ad counts as exposed: the share of its area and the time it must be visible, and
     * the seconds before the same exposure may be reported again.
     */
    interface TriggerCondition {

        float getVisibleAreaRatio();

        long getVisibleDuration();

        long getReportInterval();
    }
}
