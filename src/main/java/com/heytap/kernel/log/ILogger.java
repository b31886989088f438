package com.heytap.kernel.log;

/**
 * The logger behind {@link UnifiedLogKit}: one line per call at a level from 0 (verbose) to 5
 * (fatal), with the process and thread ids, plus the appender's file controls. {@link Xlog}
 * writes to the native xlog files; {@link com.dalreren.perftest.DefaultLogger} to the console.
 * (Not the JS bridge's com.dalreren.perftest.ILogger.)
 */
public interface ILogger {
    void logV(String tag, int processId, long thread, long maintid, String message);

    void logD(String tag, int processId, long thread, long maintid, String message);

    void logI(String tag, int processId, long thread, long maintid, String message);

    void logW(String tag, int processId, long thread, long maintid, String message);

    void logE(String tag, int processId, long thread, long maintid, String message);

    void logF(String tag, int processId, long thread, long maintid, String message);

    void log(int id, int priority, String tag, String message);

    void captureConsoleLog(String message);

    /** Copies the day file of baseTimeMillis (now when 0 or less) into destDir; its path, or null. */
    String exportDayLog(String destDir, String namePrefix, long baseTimeMillis);

    /** Exports the last hour or two of logs into destDir; the exported file's path, or null. */
    String exportRecentLogs(String destDir, String namePrefix, long baseTimeMillis);

    void appenderClose();

    void appenderFlush(boolean isSync);

    void setLogLevel(int level);

    long getLoggerWriteFunctor();

    long getLoggerSyncFlushFunctor();

    /** The file being written, or null when the logger writes no file. */
    String getCurrLogFilePath();
}
