package com.ixtavio.cmn.an.logan;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ixtavio.cmn.an.logan.api.IUploaderListener;
import com.ixtavio.cmn.an.logan.api.LogInitParams;
import com.ixtavio.cmn.an.logan.api.UploadParams;

/**
 * Log output of the ad framework through android.util.Log, filtered by the console level, and the
 * tourist-mode switch the ad requests read (kept in the framework's preferences). The *Array forms
 * join their parts into one message.
 */
public final class LogTool {

    private static final String PREFS = "ad_logan";
    private static final String KEY_TOURIST_MODE = "tourist_mode";

    private static volatile int sConsoleLevel = Log.INFO;
    private static volatile int sFileLevel = Log.INFO;
    private static volatile boolean sBuriedPoint = false;

    private LogTool() {
    }

    public static void setConsoleLogLevel(int level) {
        sConsoleLevel = level;
    }

    public static void setFileLogLevel(int level) {
        sFileLevel = level;
    }

    /** Sets the logger up with the given levels. */
    public static void init(LogInitParams params) {
        sConsoleLevel = params.consoleLogLevel;
        sFileLevel = params.fileLogLevel;
    }

    /** Logs are kept only in logcat here and no upload server is configured: nothing to upload. */
    public static void tryUpload(UploadParams params, IUploaderListener listener) {
        if (listener != null) {
            listener.onDontNeedUpload("no log upload server for " + params.businessType);
        }
    }

    public static void enableDebug() {
        sConsoleLevel = Log.VERBOSE;
        sFileLevel = Log.VERBOSE;
    }

    public static void setLogBuriedPointSwitch(boolean on) {
        sBuriedPoint = on;
    }

    public static void setTouristModeSwitch(Context context, boolean on) {
        prefs(context).edit().putBoolean(KEY_TOURIST_MODE, on).apply();
    }

    public static boolean getTouristModeSwitch(Context context) {
        return prefs(context).getBoolean(KEY_TOURIST_MODE, false);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable t) {
        log(Log.DEBUG, tag, msg, t);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable t) {
        log(Log.INFO, tag, msg, t);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable t) {
        log(Log.WARN, tag, msg, t);
    }

    /** Warns with the throwable's own message and stack. */
    public static void w(String tag, Throwable t) {
        log(Log.WARN, tag, String.valueOf(t), t);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable t) {
        log(Log.ERROR, tag, msg, t);
    }

    public static void dArray(String tag, Object... parts) {
        if (sConsoleLevel <= Log.DEBUG) {
            log(Log.DEBUG, tag, join(parts), null);
        }
    }

    public static void iArray(String tag, Object... parts) {
        if (sConsoleLevel <= Log.INFO) {
            log(Log.INFO, tag, join(parts), null);
        }
    }

    public static void wArray(String tag, Object... parts) {
        log(Log.WARN, tag, join(parts), null);
    }

    private static String join(Object[] parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    private static void log(int level, String tag, String msg, Throwable t) {
        if (level < sConsoleLevel) {
            return;
        }
        String text = t == null ? String.valueOf(msg) : msg + '\n' + Log.getStackTraceString(t);
        Log.println(level, tag, text);
    }
}
