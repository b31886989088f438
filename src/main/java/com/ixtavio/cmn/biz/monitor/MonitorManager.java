package com.ixtavio.cmn.biz.monitor;

import android.content.Context;

/**
 * One per process: the ad monitor (third-party click and exposure links), set up at SDK init.
 */
public final class MonitorManager {
    private static final MonitorManager INSTANCE = new MonitorManager();

    private volatile Context mContext;

    private MonitorManager() {
    }

    public static MonitorManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
