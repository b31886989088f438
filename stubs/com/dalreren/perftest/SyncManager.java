// Stand-in for the app market's external download SDK (client side), which no registry serves: only
// what the app calls. There is no market on this machine, so every request to it fails or finds nothing.
package com.dalreren.perftest;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/** Keeps the client's settings and asks the market to replay a package's download state. */
public class SyncManager implements Callback2<Object> {
    private static volatile SyncManager instance;

    private final Context context;
    private volatile DownloadConfig2 config;

    private SyncManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SyncManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SyncManager.class) {
                if (instance == null) {
                    instance = new SyncManager(context);
                }
            }
        }
        return instance;
    }

    public void apply(DownloadConfig2 config) {
        this.config = config;
    }

    public void syncPackage(Context context, String pkg, Callback2 callback) {
        Map<String, Object> params = RequestParams.create(pkg, 5, config);
        params.put("type", "sync");
        RequestDispatcher.dispatch(context, params, callback);
    }

    @Override
    public void onResult(Object result) {
        Log.d("oaps_sdk_download", "sync result: " + result);
    }

    @Override
    public void onFailure(Throwable t) {
        Log.w("oaps_sdk_download", "sync failed: " + t);
    }
}
