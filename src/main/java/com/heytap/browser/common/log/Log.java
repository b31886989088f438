package com.heytap.browser.common.log;

/**
 * The browser modules' logger: writes through android.util.Log. A message with extras is a
 * format string, e.g. d(TAG, "code=%d", 404) logs "code=404".
 */
public class Log {
    private static final String PRINT_TAG = "Log";

    public static void p(String content) {
        android.util.Log.i(PRINT_TAG, String.valueOf(content));
    }

    public static void v(String tag, String message, Object... extras) {
        android.util.Log.v(tag, format(message, extras));
    }

    public static void d(String tag, String message, Object... extras) {
        android.util.Log.d(tag, format(message, extras));
    }

    public static void i(String tag, String message, Object... extras) {
        android.util.Log.i(tag, format(message, extras));
    }

    public static void w(String tag, String message, Object... extras) {
        android.util.Log.w(tag, format(message, extras));
    }

    public static void e(String tag, String message, Object... extras) {
        android.util.Log.e(tag, format(message, extras));
    }

    public static void v(String tag, Throwable throwable, String message, Object... extras) {
        android.util.Log.v(tag, format(message, extras), throwable);
    }

    public static void d(String tag, Throwable throwable, String message, Object... extras) {
        android.util.Log.d(tag, format(message, extras), throwable);
    }

    public static void i(String tag, Throwable throwable, String message, Object... extras) {
        android.util.Log.i(tag, format(message, extras), throwable);
    }

    public static void w(String tag, Throwable throwable, String message, Object... extras) {
        android.util.Log.w(tag, format(message, extras), throwable);
    }

    public static void e(String tag, Throwable throwable, String message, Object... extras) {
        android.util.Log.e(tag, format(message, extras), throwable);
    }

    /** Fatal: logged at error level with the throwable, if any. */
    public static void f(String tag, Throwable throwable, String message, Object... extras) {
        android.util.Log.e(tag, "FATAL " + format(message, extras), throwable);
    }

    private static String format(String message, Object... extras) {
        if (message == null) {
            return "null";
        }
        if (extras == null || extras.length == 0) {
            return message;
        }
        try {
            return String.format(message, extras);
        } catch (RuntimeException e) {
            return message;
        }
    }
}
