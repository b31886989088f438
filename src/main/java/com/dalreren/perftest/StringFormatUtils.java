/*
 * Formats localized strings from resource ids. If formatting throws, the resource's name and the
 * error are logged as a warning and the resource string is returned unformatted.
 */
package com.dalreren.perftest;

import android.content.Context;

public class StringFormatUtils {

    public static String formatString(Context context, int id, Object... args) {
        String result = null;
        try {
            // String.format throws an IllegalFormatException when the arguments don't fit the
            // pattern, such as %d given a String; the catch then falls back to the raw string.
            result = String.format(context.getString(id), args);
        } catch (Exception e) {
            Logger3.warn("StringFormatUtils", "format " + context.getResources().getResourceName(id)
                            + "-> error :" + e);
            // return source string when exception occurs
            result = context.getResources().getString(id);
        }
        return result;
    }

    public static String getResourceString(Context context, int id, Object... args) {
        String result = null;
        try {
            // Formats through the Resources overload that takes arguments, with the same fallback
            // to the raw string on any exception.
            result = context.getResources().getString(id, args);
        } catch (Exception exception) {
            Logger3.warn("StringFormatUtils", "getString " + context.getResources().getResourceName(id)
                            + "-> error :" + exception);
            // return source string when exception occurs
            result = context.getResources().getString(id);
        }

        return result;
    }
}
