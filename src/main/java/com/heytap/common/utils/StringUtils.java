package com.heytap.common.utils;

import android.text.TextUtils;

/**
 * Null-safe string helpers.
 */
public class StringUtils {

    public static boolean equals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String emptyToNull(String s) {
        return TextUtils.isEmpty(s) ? null : s;
    }

    public static String nullToFallback(String s, String fallback) {
        return s == null ? fallback : s;
    }
}
