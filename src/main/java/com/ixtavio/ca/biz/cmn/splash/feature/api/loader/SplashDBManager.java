/*
 * Provides one shared ISplashDBManager whose clearInvalidAdInDb call passes straight to a
 * SplashDbManagerImpl, built lazily on the first getInstance call through double-checked locking
 * on the class.
 */
package com.ixtavio.ca.biz.cmn.splash.feature.api.loader;

import android.content.Context;

import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.db.manager.ISplashDBManager;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.db.manager.SplashDbManagerImpl;

public class SplashDBManager implements ISplashDBManager {

    private static volatile SplashDBManager sSplashDBManager;

    private ISplashDBManager mISplashDBManager;

    private SplashDBManager() {
        mISplashDBManager = new SplashDbManagerImpl();
    }

    /**
     * 唯一获取此类的入口方法
     */
    public static SplashDBManager getInstance() {
        if (sSplashDBManager == null) {
            synchronized (SplashDBManager.class) {
                if (sSplashDBManager == null) {
                    sSplashDBManager = new SplashDBManager();
                }
            }
        }
        return sSplashDBManager;
    }

    @Override
    public void clearInvalidAdInDb(Context context) {
        // The context comes with each call rather than being stored, since the singleton is
        // created without one.
        mISplashDBManager.clearInvalidAdInDb(context);
    }
}
