package com.dalreren.perftest;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * Log of the web resource preloader, through android.util.Log. The message is a format and the
 * arguments fill it; a Throwable given as the last argument is logged with its stack trace.
 */
public final class PreloadLog {

    private static final String PREFIX = "PreloadRes.";

    private PreloadLog() {
    }

    public static void print(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void debug(String tag, String format, Object... args) {
        Log.d(PREFIX + tag, format(format, args), throwableOf(args));
    }

    public static void info(String tag, String format, Object... args) {
        Log.i(PREFIX + tag, format(format, args), throwableOf(args));
    }

    public static void error(String tag, String format, Object... args) {
        Log.e(PREFIX + tag, format(format, args), throwableOf(args));
    }

    private static String format(String format, Object... args) {
        if (format == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            return format;
        }
    }

    private static Throwable throwableOf(Object... args) {
        if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            return (Throwable) args[args.length - 1];
        }
        return null;
    }
}
