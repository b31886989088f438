package com.ixtavio.cmn.an.dvcinfo;

import android.os.Build;

import com.oplus.wrapper.os.SystemProperties;

/**
 * Versions of the system the app runs on: the vendor ROM's version name and API code, read from
 * the system properties the ROM sets (empty and 0 on other systems), and the Android release.
 */
public final class OSPropertyTool {
    private static final String KEY_COS_VERSION_NAME = "ro.build.version.opporom";
    private static final String KEY_COS_VERSION_CODE = "ro.build.version.oplus.api";

    private OSPropertyTool() {
    }

    public static String getCOSVerName() {
        return SystemProperties.get(KEY_COS_VERSION_NAME, "");
    }

    public static int getCOSVerCode() {
        try {
            return Integer.parseInt(SystemProperties.get(KEY_COS_VERSION_CODE, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getOSVerName() {
        return Build.VERSION.RELEASE;
    }
}
