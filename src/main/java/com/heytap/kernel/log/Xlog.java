/*
 * Native-backed logger: openAppender loads the native libraries, stores the log directory in
 * logDir and opens the appender, after which the level methods write through logWrite2 with fixed
 * levels 0 to 5 and log() clamps a caller priority into that range for logWrite4. The two export
 * methods check their arguments and age against UnifiedLogKit.MAX_AGE_MILLIS, then either copy a
 * day's file out of logDir or ask native code to export an hour window into destDir. Native
 * methods throw UnsatisfiedLinkError if called before the libraries are loaded.
 */
package com.heytap.kernel.log;

import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.dalreren.perftest.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

class Xlog implements ILogger {

    /**
     * Set only by openAppender; exportDayLog builds its source path from it, so openAppender must
     * have run first.
     */
    public static String logDir;

    public Xlog() {
    }

    @Override
    public String exportDayLog(String destDir, String namePrefix, long baseTimeMillis) {
        if (TextUtils.isEmpty(destDir) || TextUtils.isEmpty(namePrefix)) {
            return null;
        }

        // Zero or negative means use the current time.
        boolean useBaseTimeMillis = baseTimeMillis > 0;

        if (useBaseTimeMillis) {
            if ((System.currentTimeMillis() - baseTimeMillis) > UnifiedLogKit.MAX_AGE_MILLIS) {
                return null;
            }
        }

        File privateLogFile = new File(
                String.format(Locale.US, "%s/%s_%s.xlog",
                        logDir,
                        namePrefix,
                        LogUtils.formatDate(useBaseTimeMillis ? baseTimeMillis : System.currentTimeMillis())));
        if (!privateLogFile.exists()) {
            return null;
        }
        String exportPath = String.format(Locale.US, "%s/%s-%s.xlog",
                destDir,
                namePrefix,
                LogUtils.formatDateTime(useBaseTimeMillis ? baseTimeMillis : System.currentTimeMillis()));
        File exportFile = new File(exportPath);
        // An existing target is never overwritten, so a second export with the same formatted time
        // returns null.
        if (exportFile.exists()) {
            return null;
        }

        try {
            LogUtils.copyFile(privateLogFile, exportFile);
        } catch (IOException e) {
            return null;
        }

        return exportPath;
    }

    @Override
    public String exportRecentLogs(String destDir, String namePrefix, long baseTimeMillis) {
        if (TextUtils.isEmpty(destDir) || TextUtils.isEmpty(namePrefix)) {
            return null;
        }

        boolean useBaseTimeMillis = baseTimeMillis > 0;

        if (useBaseTimeMillis) {
            if ((System.currentTimeMillis() - baseTimeMillis) > UnifiedLogKit.MAX_AGE_MILLIS) {
                return null;
            }
        }

        String baseFileName = String.format("%s-%s",
                namePrefix,
                LogUtils.formatDateTime(useBaseTimeMillis ? baseTimeMillis : System.currentTimeMillis()));

        // Stays at now unless a base time was given, matching the time used for the file name
        // above.
        Calendar calendar = Calendar.getInstance();

        if (useBaseTimeMillis) {
            calendar.setTimeInMillis(baseTimeMillis);
        }

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);

        int startHour = hour + 1;
        if (minutes < 10) {
            // within the first ten minutes of the hour, include the previous hour
            --hour;
        }

        if (hour < 0) {
            hour = 0;
        }


        try {
            // exportLogsEx, which also receives the base time, is used only for a base time on
            // another day; now or any time today goes to exportLogs, and the hour variables go in
            // as the native start and end hour.
            if (!(useBaseTimeMillis && !DateUtils.isToday(baseTimeMillis) ? exportLogsEx(destDir, baseFileName, baseTimeMillis, hour, startHour) : exportLogs(destDir, baseFileName, hour, startHour))) {
                return null;
            }
        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
            return null;
        }

        // The path is built here from destDir and baseFileName, not reported by native code.
        return new File(destDir, baseFileName + ".xlog").getAbsolutePath();
    }

    @Override
    public void log(int id, int priority, String tag, String message) {
        // Priority is clamped, e.g. 9 becomes 5 and -1 becomes 0, then written with no file,
        // function or line and with pid and thread ids read here.
        int level;
        if (priority < 0) {
            level = 0;
        } else if (priority > 5) {
            level = 5;
        } else {
            level = priority;
        }
        logWrite4(id, level, tag, null, null, 0, Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), message);
    }

    @Override
    public native void appenderClose();

    @Override
    public native void setLogLevel(int paramInt);

    public native int getLogLevel();

    @Override
    public native void appenderFlush(boolean isSync);

    @Override
    public native long getLoggerWriteFunctor();

    @Override
    public native long getLoggerSyncFlushFunctor();

    @Override
    public native String getCurrLogFilePath();

    public static native void appenderOpen(int mode, int cacheMode, String cacheDir,
                                           String logDir, String nameprefix);

    public static native void logWrite(XLoggerInfo info, String log);

    public static native void logWrite2(int level, String tag, String filename, String funcname,
                                        int line, int pid, long tid, long maintid, String log);

    public static native void logWrite3(String log);

    public static native void logWrite4(int id, int level, String tag, String filename, String funcname,
                                        int line, int pid, long tid, long maintid, String log);

    public static native void setAppenderMode(int mode);

    public static native void setConsoleLogOpen(boolean open);

    public static native void setErrLogOpen(boolean open);

    public static native void setMaxFileSize(long size);

    public static native void testNativeCrash();

    public static native boolean exportLogs(String destDir,
                                            String baseFileName,
                                            int startHour, int endHour);

    public static native boolean exportLogsEx(String destDir,
                                              String baseFileName,
                                              long time,
                                              int startHour, int endHour);

    public static void openAppender(boolean enable,
                                    int mode,
                                    int cacheMode,
                                    String cacheDir,
                                    String dir,
                                    String nameprefix) {
        // enable only controls library loading; logDir is set and appenderOpen runs either way, so
        // with enable false the libraries must already be loaded.
        if (enable) {
            System.loadLibrary("stlport_shared");
            System.loadLibrary("marsxlog");
        }
        Xlog.logDir = dir;
        appenderOpen(mode, cacheMode, cacheDir, dir, nameprefix);
    }

    /**
     * Returns the tag unchanged; every level method routes its tag through it.
     */
    public static String identity(String text) {
        return text;
    }

    @Override
    public void logV(String tag, int processId, long thread, long maintid, String message) {
        // Level 0; logD through logF use 1 to 5 in order, matching the thresholds in
        // UnifiedLogKit.
        logWrite2(0, identity(tag), null, null, 0, processId, thread, maintid, message);
    }

    @Override
    public void logD(String tag, int processId, long thread, long maintid, String message) {
        logWrite2(1, identity(tag), null, null, 0, processId, thread, maintid, message);
    }

    @Override
    public void logI(String tag, int processId, long thread, long maintid, String message) {
        logWrite2(2, identity(tag), null, null, 0, processId, thread, maintid, message);
    }

    @Override
    public void logW(String tag, int processId, long thread, long maintid, String message) {
        logWrite2(3, identity(tag), null, null, 0, processId, thread, maintid, message);
    }

    @Override
    public void logE(String tag, int processId, long thread, long maintid, String message) {
        logWrite2(4, identity(tag), null, null, 0, processId, thread, maintid, message);
    }

    @Override
    public void logF(String tag, int processId, long thread, long maintid, String message) {
        logWrite2(5, identity(tag), null, null, 0, processId, thread, maintid, message);
    }

    @Override
    public void captureConsoleLog(String message) {
        // An OutOfMemoryError while writing a very large message, such as a long crash trace, is
        // dropped so crash capture raises no second error.
        try {
            logWrite3(message);
        } catch (OutOfMemoryError oom) {
        }
    }

    /**
     * Groups the per-line fields that logWrite takes as one object instead of separate arguments.
     */
    public static class XLoggerInfo {
        public int level;
        public String tag;
        public String filename;
        public String funcname;
        public int line;
        public long pid;
        public long tid;
        public long maintid;
        public int no_console;
        public int module;
    }
}
