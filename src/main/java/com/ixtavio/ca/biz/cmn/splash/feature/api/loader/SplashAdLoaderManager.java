/*
 * Exposes one shared splash ad loader manager whose two calls pass unchanged to a
 * SplashAdLoaderManagerImpl, built once, lazily, from the Context given to the first getInstance
 * call.
 */
package com.ixtavio.ca.biz.cmn.splash.feature.api.loader;

import android.content.Context;

import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.ISplashAdLoaderManager;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.SplashAdLoaderManagerImpl;
import com.ixtavio.ca.core.innerapi.provider.splash.ISplashAdLoader;

public class SplashAdLoaderManager implements ISplashAdLoaderManager {

    /**
     * Volatile so that the double-checked locking in getInstance never gives another thread a
     * reference to a half-built instance.
     */
    private static volatile SplashAdLoaderManager sSplashAdLoaderManager;

    private ISplashAdLoaderManager mISplashAdLoaderManager;

    private SplashAdLoaderManager(Context context) {
        mISplashAdLoaderManager = new SplashAdLoaderManagerImpl(context);
    }

    /**
     * 唯一获取此类的入口方法
     */
    public static SplashAdLoaderManager getInstance(Context context) {
        if (sSplashAdLoaderManager == null) {
            synchronized (SplashAdLoaderManager.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and taking the lock.
                if (sSplashAdLoaderManager == null) {
                    // Only this first caller's context reaches the impl; contexts passed to later
                    // getInstance calls are ignored.
                    sSplashAdLoaderManager = new SplashAdLoaderManager(context);
                }
            }
        }
        return sSplashAdLoaderManager;
    }

    @Override
    public ISplashAdLoader getISplashAdLoader() {
        return mISplashAdLoaderManager.getISplashAdLoader();
    }

    @Override
    public void reqCacheAdList() {
        mISplashAdLoaderManager.reqCacheAdList();
    }
}
