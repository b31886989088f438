/*
 * Provides one process-wide splash material manager that forwards every call of the
 * SplashMatManager2 interface to a SplashMatManagerImpl built from the Context given on first use.
 * Callers reach it only through getInstance, which creates it lazily under a class lock. Every
 * other method is a one-line pass-through, so caching, threading and storage behaviour are those
 * of the wrapped implementation.
 */
package com.ixtavio.ca.biz.cmn.splash.feature.api.mat;

import android.content.Context;

import com.ixtavio.ca.biz.cmn.splash.feature.api.mat.entity.DLInfoEntity;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.mat.SplashMatManager2;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.mat.SplashMatManagerImpl;

import java.util.ArrayList;

public class SplashMatManager implements SplashMatManager2 {

    /**
     * The delegate is set once in the constructor and never replaced, so every caller works
     * against the same implementation state.
     */
    private SplashMatManager2 mISplashMatManager;

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile SplashMatManager sSplashMatManager;

    /**
     * Only the first call's Context is used; later calls return the existing instance and ignore
     * their argument. The outer check skips locking once the instance exists, and the inner check
     * stops two racing threads from each building one.
     */
    public static SplashMatManager getInstance(Context context) {
        if(sSplashMatManager == null) {
            synchronized (SplashMatManager.class) {
                if(sSplashMatManager == null) {
                    sSplashMatManager = new SplashMatManager(context);
                }
            }
        }
        return sSplashMatManager;
    }


    /**
     * Private so that getInstance is the only way to create the manager.
     */
    private SplashMatManager(Context context) {
        mISplashMatManager = new SplashMatManagerImpl(context);
    }


    @Override
    public void init() {
        mISplashMatManager.init();
    }

    @Override
    public boolean syncDownloadMat(DLInfoEntity entity) {
        return mISplashMatManager.syncDownloadMat(entity);
    }

    @Override
    public boolean addAsyncDownloadMatTask(DLInfoEntity entity) {
        return mISplashMatManager.addAsyncDownloadMatTask(entity);
    }

    @Override
    public void startAll() {
        mISplashMatManager.startAll();
    }

    @Override
    public void pauseAll() {
        mISplashMatManager.pauseAll();
    }

    @Override
    public String getMatStoreUri(DLInfoEntity entity) {
        return mISplashMatManager.getMatStoreUri(entity);
    }

    @Override
    public ArrayList<Integer> getCachedMatIds() {
        return mISplashMatManager.getCachedMatIds();
    }

    @Override
    public void clearInvalidMat() {
        mISplashMatManager.clearInvalidMat();
    }

    @Override
    public void setDailyLteTrafficThreshold(long trafficThreshold) {
        mISplashMatManager.setDailyLteTrafficThreshold(trafficThreshold);
    }

    @Override
    public long getDailyLteTraffic() {
        return mISplashMatManager.getDailyLteTraffic();
    }

    @Override
    public void setMaterialConsumptionThreshold(long maxSize) {
        mISplashMatManager.setMaterialConsumptionThreshold(maxSize);
    }

    @Override
    public long getMaterialTotalSize() {
        return mISplashMatManager.getMaterialTotalSize();
    }
}
