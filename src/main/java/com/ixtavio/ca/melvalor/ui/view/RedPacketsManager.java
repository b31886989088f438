package com.ixtavio.ca.melvalor.ui.view;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One per process: the red packet state of each app a red packet ad promotes (0 none, 1 the app
 * was launched from the ad, 2 the packet was taken), kept across starts.
 */
public final class RedPacketsManager {
    private static final String PREFS = "ca_red_packets";
    private static volatile RedPacketsManager sInstance;

    private final SharedPreferences prefs;

    private RedPacketsManager(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static RedPacketsManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (RedPacketsManager.class) {
                if (sInstance == null) {
                    sInstance = new RedPacketsManager(context);
                }
            }
        }
        return sInstance;
    }

    public int getStatus(String packageName) {
        return packageName == null ? 0 : prefs.getInt(packageName, 0);
    }

    public void setStatus(String packageName, int status) {
        if (packageName != null) {
            prefs.edit().putInt(packageName, status).apply();
        }
    }
}
