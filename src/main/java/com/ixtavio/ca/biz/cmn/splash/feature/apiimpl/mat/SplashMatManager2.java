package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.mat;

import com.ixtavio.ca.biz.cmn.splash.feature.api.mat.entity.DLInfoEntity;

import java.util.ArrayList;

/**
 * The splash material store: downloads materials (waiting or in the background), tells where a
 * material is stored and which are cached, clears stale ones, and keeps the mobile-data and disk
 * limits.
 */
public interface SplashMatManager2 {

    void init();

    boolean syncDownloadMat(DLInfoEntity entity);

    boolean addAsyncDownloadMatTask(DLInfoEntity entity);

    void startAll();

    void pauseAll();

    String getMatStoreUri(DLInfoEntity entity);

    ArrayList<Integer> getCachedMatIds();

    void clearInvalidMat();

    void setDailyLteTrafficThreshold(long trafficThreshold);

    long getDailyLteTraffic();

    void setMaterialConsumptionThreshold(long maxSize);

    long getMaterialTotalSize();
}
