/*
 * Static string helpers built on android.text.TextUtils: escaping a few characters, truncating,
 * UTF-8 decoding and emptiness checks.
 */
package com.dalreren.perftest;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

public final class StringUtils2 {
    public static final String EMPTY = "";


    private StringUtils2() {
    }

    /**
     * Only space, [, ] and | are replaced, so "a b|c" becomes "a%20b%7Cc". Null input throws a
     * NullPointerException.
     */
    public static String encodeSpecialChars(String plain) {
        String encoded = plain;
        encoded = encoded.replace(" ", "%20");
        encoded = encoded.replace("[", "%5B");
        encoded = encoded.replace("]", "%5D");
        encoded = encoded.replace("|", "%7C");
        return encoded;
    }

    // Strings of at least limit characters are cut to limit - 1 characters
    public static String truncate(String str, int limit) {
        // With limit 5, "abcd" is returned whole and "abcde" becomes "abcd".
        if (TextUtils.isEmpty(str) || str.length() < limit) return str;
        return TextUtils.substring(str, 0, limit - 1);
    }

    public static String toUtf8String(byte[] buffer) {
        if (buffer == null) {
            return EMPTY;
        }
        return toUtf8Range(buffer, 0, buffer.length);
    }

    public static String toUtf8Range(byte[] data, int start, int end) {
        if (data == null) {
            return "";
        }
        try {
            // The String constructor treats its third argument as a byte count, not an end index;
            // toUtf8String passes the full array length.
            return new String(data, start, end, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /** Non-null and holding more than whitespace. */
    public static boolean hasText(String str) {
        return str != null && !str.trim().isEmpty();
    }


    public static boolean isBlankOrNull(String str) {
        // True for null, "" or the literal text "null"; a whitespace-only string is not matched.
        return (str == null || EMPTY.equals(str) || "null".equals(str));
    }

    public static String quote(String str) {
        // Null stays null; "ab" becomes "'ab'".
        return (null != str) ? String.format("'%s'", str) : str;
    }

}
