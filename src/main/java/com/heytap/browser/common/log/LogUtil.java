package com.heytap.browser.common.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogUtil {
    /** The day part of the log files' names, e.g. "20240131". */
    public static String formatDate(long timeMillis) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(timeMillis));
    }
}
