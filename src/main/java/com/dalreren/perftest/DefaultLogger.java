package com.dalreren.perftest;

import android.util.Log;

import com.heytap.kernel.log.ILogger;

/**
 * The logger UnifiedLogKit uses before the xlog appender is open: every line goes to
 * android.util.Log, with the process and thread ids in front when showThreadInfo is set. It writes
 * no file, so there is nothing to flush, close or export.
 */
public class DefaultLogger implements ILogger {
    private static final int[] PRIORITIES = {Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR, Log.ASSERT};

    private final boolean showThreadInfo;

    public DefaultLogger(boolean showThreadInfo) {
        this.showThreadInfo = showThreadInfo;
    }

    private void print(int level, String tag, int processId, long thread, long maintid, String message) {
        String text = showThreadInfo
                ? "[" + processId + "," + thread + (thread == maintid ? "*" : "") + "] " + message
                : message;
        Log.println(PRIORITIES[Math.max(0, Math.min(5, level))], tag, String.valueOf(text));
    }

    @Override
    public void logV(String tag, int processId, long thread, long maintid, String message) {
        print(0, tag, processId, thread, maintid, message);
    }

    @Override
    public void logD(String tag, int processId, long thread, long maintid, String message) {
        print(1, tag, processId, thread, maintid, message);
    }

    @Override
    public void logI(String tag, int processId, long thread, long maintid, String message) {
        print(2, tag, processId, thread, maintid, message);
    }

    @Override
    public void logW(String tag, int processId, long thread, long maintid, String message) {
        print(3, tag, processId, thread, maintid, message);
    }

    @Override
    public void logE(String tag, int processId, long thread, long maintid, String message) {
        print(4, tag, processId, thread, maintid, message);
    }

    @Override
    public void logF(String tag, int processId, long thread, long maintid, String message) {
        print(5, tag, processId, thread, maintid, message);
    }

    @Override
    public void log(int id, int priority, String tag, String message) {
        Log.println(PRIORITIES[Math.max(0, Math.min(5, priority))], tag, String.valueOf(message));
    }

    @Override
    public void captureConsoleLog(String message) {
        Log.println(Log.ERROR, "Console", String.valueOf(message));
    }

    @Override
    public String exportDayLog(String destDir, String namePrefix, long baseTimeMillis) {
        return null;
    }

    @Override
    public String exportRecentLogs(String destDir, String namePrefix, long baseTimeMillis) {
        return null;
    }

    @Override
    public void appenderClose() {
    }

    @Override
    public void appenderFlush(boolean isSync) {
    }

    @Override
    public void setLogLevel(int level) {
    }

    @Override
    public long getLoggerWriteFunctor() {
        return 0;
    }

    @Override
    public long getLoggerSyncFlushFunctor() {
        return 0;
    }

    @Override
    public String getCurrLogFilePath() {
        return null;
    }
}
