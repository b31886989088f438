package com.heytap.omas.omkms.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the key service's cloud URL per key in the app's private preferences, so a URL found once
 * survives a restart until it is cleared.
 */
public final class UrlStore {
    private static final String PREFS = "omkms_cloud_url";

    private UrlStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveUrl(Context context, String key, String url) {
        if (context == null || key == null) {
            return;
        }
        prefs(context).edit().putString(key, url).apply();
    }

    public static void clearUrl(Context context, String key) {
        if (context == null || key == null) {
            return;
        }
        prefs(context).edit().remove(key).apply();
    }
}
