package com.ixtavio.monitor.api;

import android.content.Context;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.monitor.api.params.InitParams;

/**
 * Entry of the ad monitor: keeps the context, brand, region and settings it was initialised with.
 */
public final class AdMonitorManager {
    private static final String TAG = "AdMonitorManager";

    private static volatile AdMonitorManager sInstance;

    private Context mContext;
    private String mBrand;
    private String mRegion;
    private InitParams mInitParams;

    private AdMonitorManager() {
    }

    public static AdMonitorManager getInstance() {
        if (sInstance == null) {
            synchronized (AdMonitorManager.class) {
                if (sInstance == null) {
                    sInstance = new AdMonitorManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * A null params object keeps the defaults.
     */
    public synchronized void init(Context context, String brand, String region, InitParams params) {
        mContext = context != null ? context.getApplicationContext() : null;
        mBrand = brand;
        mRegion = region;
        mInitParams = params;
        LogTool.i(TAG, "init brand=" + brand + ", region=" + region);
    }
}
