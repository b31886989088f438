package com.dalreren.perftest;

import android.content.Context;

/**
 * Keeps the account requests' key the server last sent (status 222), in the app's preferences.
 */
public final class AcKeyStore {
    private static final String PREFS = "ac_request_key";
    private static final String KEY = "key";

    private AcKeyStore() {
    }

    public static void saveKey(Context context, String key) {
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString(KEY, key).apply();
    }
}
