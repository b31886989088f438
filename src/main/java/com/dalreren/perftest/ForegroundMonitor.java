package com.dalreren.perftest;

import android.app.ActivityManager;

/**
 * Whether this app's process is in the foreground, as the system ranks it.
 */
public final class ForegroundMonitor {
    private static final ForegroundMonitor INSTANCE = new ForegroundMonitor();

    private ForegroundMonitor() {
    }

    public static ForegroundMonitor getInstance() {
        return INSTANCE;
    }

    public boolean isForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
