package com.ixtavio.acs.cmn;

import com.ixtavio.cmn.an.logan.LogTool;

/**
 * Log lines of the statistics kit, written through the common log kit.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void i(String tag, String msg) {
        LogTool.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        LogTool.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        LogTool.e(tag, msg, t);
    }
}
