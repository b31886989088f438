package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the splash module's own shared preferences file.
 */
public final class SharedPrefsUtils {
    private static final String PREFS = "ca_splash_prefs";

    private SharedPrefsUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
