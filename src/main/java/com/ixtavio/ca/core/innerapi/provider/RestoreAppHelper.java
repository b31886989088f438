package com.ixtavio.ca.core.innerapi.provider;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One per process: the packages whose restore (of a removed system app) failed, with the failure
 * code and time, kept across starts.
 */
public final class RestoreAppHelper {
    private static final String PREFS = "ca_restore_app";
    private static volatile RestoreAppHelper sInstance;

    private final SharedPreferences prefs;

    private RestoreAppHelper(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static RestoreAppHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (RestoreAppHelper.class) {
                if (sInstance == null) {
                    sInstance = new RestoreAppHelper(context);
                }
            }
        }
        return sInstance;
    }

    public void putRestoreAppFailed(String packageName, int errorCode) {
        if (packageName == null) {
            return;
        }
        prefs.edit().putInt("code_" + packageName, errorCode)
                .putLong("time_" + packageName, System.currentTimeMillis()).apply();
    }
}
