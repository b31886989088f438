package com.heytap.browser.tools.util;

/**
 * Holds the browser user id (buuid) that the login code last read, for the user-agent builder.
 * Empty until it is set.
 */
public final class BuuidUtil {

    private static volatile String sBuuid = "";

    private BuuidUtil() {
    }

    public static void setBuuid(String buuid) {
        sBuuid = buuid == null ? "" : buuid;
    }

    /** The stored numeric buuid (0 when none was stored), kept as its decimal text. */
    public static void setBuuid(long buuid) {
        setBuuid(String.valueOf(buuid));
    }

    public static String getBuuid() {
        return sBuuid;
    }
}
