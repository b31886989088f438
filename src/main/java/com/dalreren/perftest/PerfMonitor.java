/*
 * Owns a crash-report session tied to event-bus registration. `create` stores the app context;
 * `start` builds a session from the sample rate and config and registers with the default bus;
 * `stop` clears the session and unregisters.
 */
package com.dalreren.perftest;

import android.content.Context;

public class PerfMonitor {
    private long sampleRate;

    private CrashReportBuilder perfSession;

    private PerfMonitor(Context context, long sampleRate) {
        AppContextHolder.init(context);
        this.sampleRate = sampleRate;
    }

    public void stop() {
        perfSession = null;
        EventBus3.getDefault().unregister(this);
    }

    public void start(CrashConfig config) {
        perfSession = new CrashReportBuilder(sampleRate, config);
        EventBus3.getDefault().register(this);
    }

    public static PerfMonitor create(Context context, long sampleRate) {
        return new PerfMonitor(context, sampleRate);
    }

    public CrashReportBuilder getSession() {
        // Null before `start` and after `stop`.
        return perfSession;
    }

    public boolean dispatchEvent(CrashReport event) {
        return EventBus3.getDefault().post(event);
    }
}
