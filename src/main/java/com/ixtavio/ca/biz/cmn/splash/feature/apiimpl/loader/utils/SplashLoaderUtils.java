package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.utils;

import android.content.Context;

import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.utils.SharedPrefsUtils;

/**
 * Stored control values of the splash loaders: how many days a pulled splash ad stays usable from
 * the local cache (the server's cachedAdDate, 1 until the server sent one).
 */
public final class SplashLoaderUtils {

    private static final String KEY_CACHED_AD_DATE = "cachedAdDate";

    private SplashLoaderUtils() {
    }

    public static void setCachedAdDate(Context context, int cachedAdDate) {
        SharedPrefsUtils.putInt(context, KEY_CACHED_AD_DATE, cachedAdDate);
    }

    /**
     * Days a cached ad stays valid; a stored value below 1 counts as 1.
     */
    public static int getCachedAdDate(Context context) {
        return Math.max(SharedPrefsUtils.getInt(context, KEY_CACHED_AD_DATE, 1), 1);
    }
}
