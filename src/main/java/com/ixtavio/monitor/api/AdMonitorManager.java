package com.ixtavio.monitor.api;

import android.content.Context;
import android.view.View;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.biz.monitor.MonitorEvent;
import com.ixtavio.cmn.biz.monitor.MonitorManager;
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

    /**
     * Sends a monitor link of one of the SDK monitor types (0 to 3).
     */
    public void reportMonitor(Context context, String url, MonitorEvent event, int monitorSdkType) {
        LogTool.d(TAG, "reportMonitor type=" + monitorSdkType + ", url=" + url);
        MonitorManager.getInstance().report(context, url, event);
    }

    public void onClick(Context context, String url) {
        MonitorManager.getInstance().report(context, url, null);
    }

    /**
     * The caller has already judged the view exposed, so the link is sent at once.
     */
    public void onViewabilityExpose(Context context, String url, View view) {
        onViewabilityExpose(context, url, view, null, -1);
    }

    public void onViewabilityExpose(Context context, String url, View view, MonitorEvent event, int monitorSdkType) {
        LogTool.d(TAG, "onViewabilityExpose type=" + monitorSdkType + ", view=" + view);
        MonitorManager.getInstance().report(context, url, event);
    }

    public void onVideoViewabilityExpose(Context context, String url, View view, int playType) {
        onVideoViewabilityExpose(context, url, view, playType, null, -1);
    }

    public void onVideoViewabilityExpose(Context context, String url, View view, int playType, MonitorEvent event, int monitorSdkType) {
        LogTool.d(TAG, "onVideoViewabilityExpose type=" + monitorSdkType + ", playType=" + playType + ", view=" + view);
        MonitorManager.getInstance().report(context, url, event);
    }
}
