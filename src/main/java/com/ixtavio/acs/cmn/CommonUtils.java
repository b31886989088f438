package com.ixtavio.acs.cmn;

/**
 * Facts the statistics kit sends in its event header.
 */
public final class CommonUtils {
    /**
     * Version of this statistics kit.
     */
    private static final String SDK_VERSION = "1.0.0";

    private CommonUtils() {
    }

    public static String getSDKVersion() {
        return SDK_VERSION;
    }

    /**
     * The runtime's HTTP user agent, or "" when it has none.
     */
    public static String getUserAgent() {
        String ua = System.getProperty("http.agent");
        return ua != null ? ua : "";
    }
}
