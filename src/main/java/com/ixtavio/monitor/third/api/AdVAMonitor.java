package com.ixtavio.monitor.third.api;

import android.content.Context;

import com.ixtavio.cmn.biz.monitor.MonitorManager;

/**
 * The third-party viewability monitor: init readies the monitor link sender it reports through.
 */
public final class AdVAMonitor {
    private static final AdVAMonitor INSTANCE = new AdVAMonitor();

    private volatile boolean mInitialized;

    private AdVAMonitor() {
    }

    public static AdVAMonitor getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (context == null) {
            return;
        }
        MonitorManager.getInstance().init(context);
        mInitialized = true;
    }

    public boolean isInitialized() {
        return mInitialized;
    }
}
