package com.ixtavio.ca.basetools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept in the ad kit's own shared preferences file.
 */
public final class PreferenceUtilities {
    private static final String PREFS = "ca_basetools_prefs";

    private PreferenceUtilities() {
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
}
