package com.ixtavio.feed.nativead;

import java.util.List;

/**
 * The monitor links of one ad, one monitor per track event the ad server sent (exposure, click,
 * video progress, download and install, feedback, appointment).
 */
public abstract class StatisticMonitors {

    /**
     * One track event's monitor: its event type and the links to call when it happens.
     */
    public interface StatisticMonitor {

        int getType();

        List<String> getMonitorUrls();

        /** Least time between two reports of this monitor. */
        long getTimeInterval();
    }

    public abstract StatisticMonitor getStatisticMonitor(int type);

    public abstract StatisticMonitor getExposeStart();

    public abstract StatisticMonitor getExposeEnd();

    public abstract StatisticMonitor getClick();
}
