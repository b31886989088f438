/*
 * Schedules the pull of the splash material list after cold start and hands out fresh ad loaders.
 * reqCacheAdList works out how much of the cold-start prefetch wait is still left since
 * SplashGlobalManager's init time and schedules a task with that delay. The task pulls the list
 * only when the minimum pull interval has passed since this instance's last pull and the app is in
 * the foreground. The interval check and timestamp update run under one static lock shared by all
 * instances.
 */
package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader;

import android.content.Context;

import com.ixtavio.ca.biz.cmn.splash.feature.api.loader.SplashGlobalManager;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.adloader.SplashAdLoader;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.adloader.SplashMatListLoader;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.utils.SharedPrefsUtils;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.provider.splash.ISplashAdLoader;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;

import java.util.concurrent.TimeUnit;

public class SplashAdLoaderManagerImpl implements ISplashAdLoaderManager{

    /**
     * Holds the application context, so the object's lifetime is not tied to the component that
     * created it.
     */
    private Context mContext;

    /**
     * Static, so the check-and-update of the pull time is serialized across every instance, not
     * just this one.
     */
    private static Object sLock = new Object();
    /**
     * Time of the last requestMatList call from this instance; 0 means never, so the first
     * interval check always passes.
     */
    private volatile long mLastCallPullListTime = 0L;

    public SplashAdLoaderManagerImpl(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public void reqCacheAdList() {
        try {
            // Remaining wait is the configured wait minus time since init: a 10 s wait with init 3
            // s ago gives 7000 ms, and init 15 s ago gives -5000, clamped to 0 below.
            long coldStartPrefetchWaitTime = SplashGlobalManager.getColdStartPrefetchWaitSec(mContext) * 1000;
            long reqAdDelayTime = coldStartPrefetchWaitTime - (System.currentTimeMillis() - SplashGlobalManager.getInitTime());
            reqAdDelayTime = reqAdDelayTime < 0 ? 0 : reqAdDelayTime;

            LogTool.i("SplashAdLoaderManagerImpl", "reqCacheAdList reqAdDelayTime:" + reqAdDelayTime);
            ThreadPoolTool.schedule().schedule(new Runnable() {
                @Override
                public void run() {

                    // Interval is in seconds, read from prefs with 300 as the default and also as
                    // the floor: a stored 120 becomes 300, a stored 600 stays 600.
                    int currentInterval = Math.max(SharedPrefsUtils.getInt(mContext, "pullMatRequestInterval", 300), 300);
                    synchronized (sLock) {
                        // Checking and updating under the lock keeps two overlapping scheduled
                        // tasks from both pulling in the same window. The timestamp moves only
                        // when a pull is made, so a background skip lets the next call try again.
                        if (System.currentTimeMillis() - mLastCallPullListTime > currentInterval * 1000) {
                            if (Providers.getInstance(mContext).isForeground()) {
                                SplashMatListLoader splashMatListLoader = new SplashMatListLoader(mContext);
                                splashMatListLoader.requestMatList();
                                mLastCallPullListTime = System.currentTimeMillis();
                            } else {
                                LogTool.i("SplashAdLoaderManagerImpl", "cannot reqCacheAdList, app not in foreground");
                            }
                        } else {
                            LogTool.w("SplashAdLoaderManagerImpl", "not match pull material list interval:" +
                                    currentInterval + " mLastCallPullListTime:" + mLastCallPullListTime);
                        }
                    }
                }
            }, reqAdDelayTime, TimeUnit.MILLISECONDS);
        }catch(Exception e) {
            // Catches only failures while scheduling; an exception thrown inside the scheduled
            // task is not handled here.
            LogTool.w("SplashAdLoaderManagerImpl", "reqCacheAdList", e);
        }
    }

    @Override
    public ISplashAdLoader getISplashAdLoader() {
        // Returns a new loader on each call; loaders share state only through the SplashMatManager
        // singleton.
        return new SplashAdLoader(mContext);
    }
}
