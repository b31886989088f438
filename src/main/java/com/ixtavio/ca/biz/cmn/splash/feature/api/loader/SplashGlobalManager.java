package com.ixtavio.ca.biz.cmn.splash.feature.api.loader;

import android.content.Context;

import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.utils.SharedPrefsUtils;

/**
 * Process-wide facts of the splash feature: when the ad SDK was initialised (the cold start the
 * prefetch waits count from) and the prefetch wait the server last asked for.
 */
public final class SplashGlobalManager {

    private static volatile long sInitTime;

    private SplashGlobalManager() {
    }

    /**
     * Called when the SDK starts initialising; 0 until then, so waits counted from it are over.
     */
    public static void setInitTime(long initTime) {
        sInitTime = initTime;
    }

    public static long getInitTime() {
        return sInitTime;
    }

    /**
     * Seconds to wait after the cold start before prefetching: the server's value stored by
     * SplashBaseAdLoader.parseExtConfig, at least 10 and 10 when none was stored.
     */
    public static int getColdStartPrefetchWaitSec(Context context) {
        return Math.max(SharedPrefsUtils.getInt(context, "coldStartPrefetchWaitSec", 10), 10);
    }
}
