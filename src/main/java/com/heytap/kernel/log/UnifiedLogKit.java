/*
 * Static front end over a swappable logger: each level method drops the call when the shared
 * logLevel is above its own level (0 verbose through 5 fatal), builds the text with formatMessage
 * and hands it to the current logger with the pid, the current thread id and the main thread id.
 * Until initLogger runs, the logger is a DefaultLogger; initLogger opens the native appender,
 * picks the starting level from debuggability and a system property, then installs Xlog. Flush,
 * close, crash capture and exports forward to whichever logger is current, and every export call
 * except the two-argument exportRecent also requires exportEnabled.
 */
package com.heytap.kernel.log;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.browser.common.log.XLogFileObserver;
import com.heytap.browser.tools.util.AppUtils;
import com.dalreren.perftest.DefaultLogger;
import com.dalreren.perftest.ILogKit;
import com.dalreren.perftest.LogConfig;
import com.dalreren.perftest.LogUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Locale;

public class UnifiedLogKit implements ILogKit {

    public static final int MODE_ASYNC = 1;
    public static final int MODE_SYNC = 2;
    /**
     * Read once at class load, before the other statics; true only when the reflective property
     * lookup succeeds and returns true, which raises release builds to level 1 in initLogger and
     * dev builds to 1 in initLevel.
     */
    private static final boolean qeAssertEnabled = isAssertPanicEnabled();
    private static final String qualityTag = "Quality";

    /**
     * Updates the threshold used by every level check here and also pushes it to the current
     * logger, so Xlog's native filter matches; messages below logLevel are dropped here before any
     * formatting is done.
     */
    public static void setLevel(int logLevel) {
        UnifiedLogKit.logLevel = logLevel;
        new StringBuilder().append("new log level: ").append(logLevel);
        if (null != logger) {
            logger.setLogLevel(logLevel);
        }
    }

    /**
     * The value is in bytes and goes straight to the native appender, whichever logger is
     * installed.
     */
    public static void setMaxFileSize(long maxFileSize) {
        new StringBuilder().append("set max file size: ").append(maxFileSize);
        Xlog.setMaxFileSize(maxFileSize);
    }

    /**
     * Enabling drops to 0 so everything passes; disabling restores defaultLevel as chosen by
     * initLevel or initLogger, not whatever level was set before enabling.
     */
    public static void setTestModeEnabled(boolean enabled) {
        new StringBuilder().append("setTestModeEnabled enabled: ").append(enabled);
        setLevel(enabled ? 0 : defaultLevel);
    }


    /**
     * Passes only at level 0; when testMode is set (debuggable app) the message is still formatted
     * but the method returns without writing, so verbose calls through here never reach the logger
     * in that mode.
     */
    public static void verbose(String tag, Throwable tr, String message, Object... messageParams) {
        if (null != logger) {
            int level = logLevel;
            if (level <= 0) {
                if (testMode) {
                    formatMessage(tr, message, messageParams);
                    return;
                }
                logger.logV(tag, Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), formatMessage(tr, message, messageParams));
            }
        }
    }

    /**
     * Warnings pass while logLevel is 3 or less, e.g. written at the release default of 2, dropped
     * at 4.
     */
    public static void warn(String tag, Throwable tr, String message, Object... messageParams) {
        if (null != logger) {
            int level = logLevel;
            if (level <= 3) {
                logger.logW(tag, Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), formatMessage(tr, message, messageParams));
            }
        }
    }

    /**
     * Forwards to whichever logger is current, so before initLogger this reaches the DefaultLogger
     * rather than the native appender.
     */
    public static void appenderClose() {
        if (null != logger) {
            logger.appenderClose();
        }
    }

    public static void appenderFlush(boolean bIsSync) {
        if (null != logger) {
            logger.appenderFlush(bIsSync);
        }
    }

    /**
     * Passes at levels 0 and 1 only.
     */
    public static void debug(String tag, Throwable tr, String message, Object... messageParams) {
        if (null != logger) {
            int level = logLevel;
            if (level <= 1) {
                logger.logD(tag, Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), formatMessage(tr, message, messageParams));
            }
        }
    }

    /**
     * Raw text with no level check or formatting; logCrash relies on this to bypass filtering, and
     * once Xlog is installed it goes to logWrite3.
     */
    public static void captureConsoleLog(String log) {
        if (null != logger) {
            logger.captureConsoleLog(log);
        }
    }

    /**
     * Passes unless logLevel is 5.
     */
    public static void error(String tag, Throwable tr, String message, Object... messageParams) {
        if (null != logger) {
            int level = logLevel;
            if (level <= 4) {
                logger.logE(tag, Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), formatMessage(tr, message, messageParams));
            }
        }
    }

    /**
     * True only when exports are enabled and the logger returned a path; Xlog returns null for an
     * empty directory or prefix, a base time over 14 days old, a missing day file, an existing
     * target or a failed copy.
     */
    public static boolean exportDay(String destDir, String namePrefix, long baseTime) {
        if (exportEnabled && null != logger && (logger.exportDayLog(destDir, namePrefix, baseTime)) != null) {
            return true;
        }
        return false;

    }

    /**
     * Any Throwable from the logger, such as a link error when native code is not loaded, becomes
     * 0, so 0 is the no-functor value callers must test for.
     */
    public static long getLoggerSyncFlushFunctor() {
        if (null != logger) {
            try {
                return logger.getLoggerSyncFlushFunctor();
            } catch (Throwable th) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Same contract as the sync flush functor: 0 when the call throws.
     */
    public static long getLoggerWriteFunctor() {
        if (null != logger) {
            try {
                return logger.getLoggerWriteFunctor();
            } catch (Throwable th) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Gated like exportDay; a baseTime of 0 or less means now, and Xlog exports an hour window
     * around it.
     */
    public static boolean exportRecent(String destDir, String namePrefix, long baseTime) {
        if (exportEnabled && null != logger && (logger.exportRecentLogs(destDir, namePrefix, baseTime)) != null) {
            return true;
        }
        return false;
    }

    public static void fatal(String tag, Throwable tr, String message, Object... messageParams) {
        if (null != logger) {
            int level = logLevel;
            if (level <= 5) {
                logger.logF(tag, Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), formatMessage(tr, message, messageParams));
            }
        }
    }

    /**
     * If no throwable was given, a trailing Throwable in the params is taken as one and removed
     * before formatting; e.g. message "id=%d" with params (7, ex) becomes "id=7", then two spaces
     * and ex's stack trace. Formatting uses Locale.US so digits don't follow the device locale,
     * runs only when params remain, and a null message becomes empty.
     */
    private static String formatMessage(
            Throwable tr, String message, Object... messageParams) {
        if (tr == null) {
            tr = extractThrowable(messageParams);
            if (tr != null) {
                messageParams = Arrays.copyOf(messageParams, messageParams.length - 1);
            }
        }
        if (messageParams != null && messageParams.length != 0 && (message != null)) {
            message = String.format(Locale.US, message, messageParams);
        }
        if (message == null) {
            message = "";
        }
        if (tr != null) {
            return message + "  " + Log.getStackTraceString(tr);
        }
        return message;
    }

    /**
     * Only the last element is checked; a Throwable anywhere else stays a format argument.
     */
    private static Throwable extractThrowable(Object[] messageParams) {
        if (messageParams == null || messageParams.length == 0) {
            return null;
        }
        Object lastParam = messageParams[messageParams.length - 1];
        if (lastParam instanceof Throwable) {
            return (Throwable) lastParam;
        }
        return null;
    }

    /**
     * Passes while logLevel is 2 or less.
     */
    public static void info(String tag, Throwable tr, String message, Object... messageParams) {
        if (null != logger) {
            int level = logLevel;
            if (level <= 2) {
                logger.logI(tag, Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), formatMessage(tr, message, messageParams));
            }
        }

    }

    /**
     * Sets levels only, without opening any appender: debuggable apps get 0, otherwise dev mode
     * with the property set gets 1, else 3; testMode follows debuggability, which silences
     * verbose().
     */
    public static void initLevel(Context context, boolean isDevMode) {
        boolean isDebuggable = AppUtils.isAppDebuggable(context);
        testMode = isDebuggable;
        defaultLevel = isDebuggable ? 0 : (isDevMode && qeAssertEnabled) ? 1 : 3;
        logLevel = defaultLevel;
    }

    /**
     * Must run before messages reach the file: it sets level and export policy, opens the native
     * appender under the cache and log folders, decides console echo, then replaces the
     * DefaultLogger with Xlog. An empty folder or postfix throws IllegalArgumentException before
     * any state changes.
     */
    public static void initLogger(Context context, boolean isDevMode, String logFolderPath, String namePostfix, boolean enableAllow, LogConfig logConf) {
        if (TextUtils.isEmpty(logFolderPath)) {
            throw new IllegalArgumentException("name prefix cannot be null");
        }
        if (TextUtils.isEmpty(namePostfix)) {
            throw new IllegalArgumentException("name prefix cannot be null");
        }

        testMode = AppUtils.isAppDebuggable(context);
        // Native cache goes under the app cache dir and log files under an xlog subfolder of
        // logFolderPath, e.g. /x/logs gives /x/logs/xlog.
        String cachePath = context.getCacheDir().getAbsolutePath() + "/xlog";
        String logPath = new File(logFolderPath, "xlog").getAbsolutePath();


        String.format(Locale.US, "UnifiedLogKit.init cachePath:%s, logPath:%s",
                cachePath, logPath);
        // Debuggable builds log everything with exports off; others start at 1 with the property
        // set or 2 without, and allow exports.
        if (testMode) {
            defaultLevel = 0;
            logLevel = 0;
            Xlog.openAppender(true, 0, 0, cachePath, logPath, namePostfix);
            exportEnabled = false;
        } else {
            int level = qeAssertEnabled ? 1 : 2;
            defaultLevel = level;
            logLevel = level;
            Xlog.openAppender(true, level, 0, cachePath, logPath, namePostfix);
            exportEnabled = true;
        }
        // Console echo is on for debuggable apps, dev mode with the property set, or test
        // versions; otherwise off.
        boolean enableXLog = false;
        if (testMode) {
            enableXLog = true;
        } else if (isDevMode && qeAssertEnabled) {
            enableXLog = true;
        } else if (AppUtils.isTestVersion(context)) {
            enableXLog = true;
        }
        Xlog.setConsoleLogOpen(enableXLog);
        // Installed only after the appender is open, so the level methods stay on the
        // DefaultLogger until native setup has run.
        logger = new Xlog();

        // The MB limit becomes bytes with long math, e.g. 10 MB gives 10485760; the watcher gets
        // the log path, postfix, file count and size only when watching is also on.
        if (logConf.isSizeLimitEnabled()) {
            UnifiedLogKit.setMaxFileSize(logConf.getMaxFileSizeMb() * 1024L * 1024L);
            if (logConf.isWatchEnabled()) {
                XLogFileObserver.addWatching(logPath, namePostfix == null ? "" : namePostfix, logConf.getMaxFileCount(), logConf.getMaxFileSizeMb());
            }
        }
    }

    /**
     * Reflection reaches SystemProperties, which is not public API; any failure, such as a missing
     * class or method, yields false.
     */
    private static boolean isAssertPanicEnabled() {
        try {
            return ((Boolean) Class.forName("android.os.SystemProperties").
                    getMethod("getBoolean", String.class, Boolean.TYPE).
                    invoke(null, "persist.sys.assert.panic", false)
            ).booleanValue();
        } catch (Throwable th) {
            new StringBuilder().append("isQEAssertEnabled ").append(th.getMessage());
            return false;
        }
    }

    /**
     * Priority doubles as the threshold, and Xlog clamps it to 0..5; id passes through untouched,
     * and no pid or thread ids are passed here.
     */
    public static void log(int id, int priority, String tag, Throwable tr, String message, Object... messageParams) {
        if (null != logger) {
            int level = logLevel;
            if (level <= priority) {
                logger.log(id, priority, tag, formatMessage(tr, message, messageParams));
            }
        }
    }

    /**
     * Written at info level under the Quality tag with no logLevel check; when Log has a public
     * p(String, String) the same line also goes there, and any failure of that second call is
     * ignored.
     */
    public static void logQuality(String message) {
        if (null != logger) {
            logger.logI(qualityTag, Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), message);
            if (null != systemLogMethod) {
                try {
                    systemLogMethod.invoke(null, qualityTag, message);
                } catch (Throwable th) {
                }
            }
        }
    }

    /**
     * Null exceptions are ignored; the record holds process name, pid, current time, thread and
     * stack trace, and skips level filtering by going through captureConsoleLog.
     */
    public static void logCrash(String processName, Thread thread, Throwable ex) {
        if (ex == null) {
            return;
        }
        captureConsoleLog("FATAL Process: " + processName + "(pid:" + Process.myPid() + ") was Crashed At:" + LogUtils.formatDateTime(System.currentTimeMillis()) + "\nThread:" + thread + "\n" + LogUtils.getStackTrace(ex));
    }

    private UnifiedLogKit() {
    }

    /**
     * Affects only the gated exports; the two-argument exportRecent ignores this flag.
     */
    public static void setExportEnabled(boolean enabled) {
        exportEnabled = enabled;
    }

    public static void testCrash() {
        Xlog.testNativeCrash();
    }

    public static void verbose(String tag, String message, Object... messageParams) {
        verbose(tag, (Throwable) null, message, messageParams);
    }

    public static void warn(String tag, String message, Object... messageParams) {
        warn(tag, (Throwable) null, message, messageParams);
    }

    public static void debug(String tag, String message, Object... messageParams) {
        debug(tag, (Throwable) null, message, messageParams);
    }

    /**
     * Only initLogger turns console echo back on.
     */
    public static void disableConsoleLog() {
        Xlog.setConsoleLogOpen(false);
    }

    private static final Method systemLogMethod;

    static {
        Method method;
        try {
            method = Log.class.getMethod("p", String.class, String.class);
        } catch (Throwable th) {
            method = null;
        }
        systemLogMethod = method;
    }

    /**
     * Starts as a DefaultLogger so the null checks pass before initLogger, which swaps in Xlog.
     */
    private static ILogger logger = new DefaultLogger(false);
    private static boolean exportEnabled = false;
    private static final String buildInfo;

    private static boolean testMode = false;
    /**
     * Both start at 3 (warn) until initLevel or initLogger runs; defaultLevel is what
     * setTestModeEnabled(false) restores.
     */
    private static int defaultLevel = 3;
    private static int logLevel = 3;
    private static final String logFileName = "common.log";
    /**
     * Fourteen days, 1,209,600,000 ms; Xlog rejects export base times older than this.
     */
    public static final long MAX_AGE_MILLIS = 14 * 24 * 60 * 60 * 1000L;

    public static void error(String tag, String message, Object... messageParams) {
        error(tag, (Throwable) null, message, messageParams);
    }

    /**
     * Not gated by exportEnabled; -1 as base time means now, and the result is the export path or
     * null.
     */
    public static String exportRecent(String dstDir, String tag) {
        if (null != logger) {
            return logger.exportRecentLogs(dstDir, tag, -1);
        }
        return null;
    }


    public static String getCurrLogFilePath() {
        if (null != logger) {
            return logger.getCurrLogFilePath();
        }
        return null;
    }

    /**
     * Performs a real export of the recent window rather than only testing; true when that export
     * produced a path.
     */
    public static boolean canExportRecent(String dstDir, String tag) {
        if (exportEnabled && null != logger) {
            return (logger.exportRecentLogs(dstDir, tag, -1) != null);
        }
        return false;
    }

    public static void fatal(String tag, String message, Object... messageParams) {
        fatal(tag, (Throwable) null, message, messageParams);
    }

    /**
     * Returns the DefaultLogger until initLogger has run.
     */
    public static ILogger getLogger() {
        return logger;
    }

    public static int getLogLevel() {
        return logLevel;
    }

    public static String getBuildInfo() {
        return buildInfo;
    }


    public static void info(String tag, String message, Object... messageParams) {
        info(tag, (Throwable) null, message, messageParams);
    }


    /**
     * Delegates with supportRotate true and a fresh LogConfig, so size limits follow LogConfig's
     * defaults.
     */
    public static void init(Context context, boolean isDevMode, String logFolderPath,
                            String namePrefix) {
        init(context, isDevMode, logFolderPath, namePrefix, true);
    }

    public static void init(Context context, boolean isDevMode, String logFolderPath,
                            String namePrefix, boolean supportRotate) {
        initLogger(context, isDevMode, logFolderPath, namePrefix, supportRotate, new LogConfig());
    }


    static {
        // Device fields are collected once; if reading one throws, buildInfo keeps whatever was
        // appended before it.
        StringBuilder buildInfoBuilder = new StringBuilder();
        try {
            buildInfoBuilder.append("VERSION.RELEASE:[").append(Build.VERSION.RELEASE).append("]");
            buildInfoBuilder.append(" VERSION.CODENAME:[").append(Build.VERSION.CODENAME).append("]");
            buildInfoBuilder.append(" VERSION.INCREMENTAL:[").append(Build.VERSION.INCREMENTAL).append("]");
            buildInfoBuilder.append(" BOARD:[").append(Build.BOARD).append("]");
            buildInfoBuilder.append(" DEVICE:[").append(Build.DEVICE).append("]");
            buildInfoBuilder.append(" DISPLAY:[").append(Build.DISPLAY).append("]");
            buildInfoBuilder.append(" FINGERPRINT:[").append(Build.FINGERPRINT).append("]");
            buildInfoBuilder.append(" HOST:[").append(Build.HOST).append("]");
            buildInfoBuilder.append(" MANUFACTURER:[").append(Build.MANUFACTURER).append("]");
            buildInfoBuilder.append(" MODEL:[").append(Build.MODEL).append("]");
            buildInfoBuilder.append(" PRODUCT:[").append(Build.PRODUCT).append("]");
            buildInfoBuilder.append(" TAGS:[").append(Build.TAGS).append("]");
            buildInfoBuilder.append(" TYPE:[").append(Build.TYPE).append("]");
            buildInfoBuilder.append(" USER:[").append(Build.USER).append("]");
        } catch (Throwable th) {
            th.getMessage();
        }
        buildInfo = buildInfoBuilder.toString();
    }
}
