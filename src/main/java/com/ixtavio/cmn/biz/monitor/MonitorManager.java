package com.ixtavio.cmn.biz.monitor;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One per process: the ad monitor (third-party click and exposure links), set up at SDK init.
 * report sends a monitor link with an HTTP GET on the net pool; a failure is only logged.
 */
public final class MonitorManager {
    private static final String TAG = "MonitorManager";
    private static final int TIMEOUT_MS = 10_000;
    private static final MonitorManager INSTANCE = new MonitorManager();

    private volatile Context mContext;

    private MonitorManager() {
    }

    public static MonitorManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void report(Context context, final String url, MonitorEvent event) {
        if (context != null && mContext == null) {
            init(context);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        LogTool.d(TAG, "report: url = " + url + ", event = " + event);
        ThreadPoolTool.executeNetTask(new Runnable() {
            @Override
            public void run() {
                send(url);
            }
        });
    }

    static void send(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            LogTool.d(TAG, "send: code = " + code + ", url = " + url);
        } catch (Exception e) {
            LogTool.w(TAG, "send failed: " + url, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
