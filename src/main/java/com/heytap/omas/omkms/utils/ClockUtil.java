package com.heytap.omas.omkms.utils;

/** The local clock the key service client stamps requests with. */
public final class ClockUtil {
    private ClockUtil() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
