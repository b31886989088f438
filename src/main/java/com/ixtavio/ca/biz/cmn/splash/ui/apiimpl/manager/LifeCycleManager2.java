package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.manager;

import android.content.Context;

import com.ixtavio.ca.biz.cmn.splash.feature.api.loader.SplashAdLoaderManager;
import com.ixtavio.ca.biz.cmn.splash.feature.api.loader.SplashGlobalManager;
import com.ixtavio.ca.core.innerapi.provider.ILifeCycleCallback;
import com.ixtavio.feed.api.params.InitConfigs;

/**
 * The splash UI adapter's life cycle callback: marks the SDK init time the splash prefetch waits
 * count from, and once the SDK is up asks for the splash material list (which waits out the
 * cold-start window itself).
 */
public class LifeCycleManager2 extends ILifeCycleCallback {

    private static volatile LifeCycleManager2 sInstance;

    private LifeCycleManager2() {
    }

    public static LifeCycleManager2 getInstance() {
        if (sInstance == null) {
            synchronized (LifeCycleManager2.class) {
                if (sInstance == null) {
                    sInstance = new LifeCycleManager2();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onInitBefore(Context context, InitConfigs config) {
        SplashGlobalManager.setInitTime(System.currentTimeMillis());
    }

    @Override
    public void onInitAfter(Context context, InitConfigs config) {
        if (context != null) {
            SplashAdLoaderManager.getInstance(context).reqCacheAdList();
        }
    }
}
