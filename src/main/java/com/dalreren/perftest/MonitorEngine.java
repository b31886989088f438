package com.dalreren.perftest;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The monitoring engine MonitorManager2 fronts: a PerfMonitor over the context it is made with
 * (which also becomes the context provider's), ended by stop().
 */
public class MonitorEngine {
    /** The engine's reports belong to no module of their own. */
    private static final long MODULE_ID = 0L;

    private final PerfMonitor monitor;

    public MonitorEngine(@NonNull Context context) {
        this.monitor = PerfMonitor.create(context, MODULE_ID);
    }

    /** Ends the monitor's session and stops it taking events. */
    public void stop() {
        monitor.stop();
    }
}
