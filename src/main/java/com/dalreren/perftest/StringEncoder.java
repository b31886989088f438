package com.dalreren.perftest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Makes a value fit to send as a header: line breaks are dropped, and a value that still holds a
 * control or non-ASCII character (which OkHttp refuses in a header) is sent URL-encoded as a whole.
 */
public final class StringEncoder {
    private static final String TAG = "StringEncoder";

    private StringEncoder() {
    }

    public static String encode(String value) {
        String text = value.replace("\n", "");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c <= 0x1F || c >= 0x7F) {
                try {
                    return URLEncoder.encode(text, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    AppLogger.error(TAG, e.toString());
                    break;
                }
            }
        }
        return text;
    }
}
