package com.heytap.browser.tools;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.heytap.browser.tools.util.SystemPropertiesReflect;

/**
 * What the device's ROM and SIM offer: the phone system's version, the ROM type, system features.
 */
public class SystemFeature {
    private static final String PROP_OS_VERSION_NAME = "ro.build.version.opporom";
    private static final String PROP_OS_VERSION_CODE = "ro.build.version.oplusrom.code";
    private static final String PROP_ROM_TYPE = "ro.oplus.rom.type";
    private static final String FEATURE_SECONDARY_REGION = "oplus.software.secondary_region";

    /** The OS version name, e.g. "V13.1", or "" on other ROMs. */
    public static String d(Context context) {
        return SystemPropertiesReflect.get(PROP_OS_VERSION_NAME, "");
    }

    /** The OS version code, 0 on other ROMs. */
    public static int b(Context context) {
        return parseInt(SystemPropertiesReflect.get(PROP_OS_VERSION_CODE, ""));
    }

    public static int getOsVersionCode(Context context) {
        return b(context);
    }

    /** The OS major version from the version name, e.g. 13 for "V13.1"; 0 on other ROMs. */
    public static int getOsVersion(Context context) {
        String name = d(context);
        StringBuilder digits = new StringBuilder();
        for (char c : name.toCharArray()) {
            if (Character.isDigit(c)) {
                digits.append(c);
            } else if (digits.length() > 0) {
                break;
            }
        }
        return parseInt(digits.toString());
    }

    public static int getRomType(Context context) {
        return parseInt(SystemPropertiesReflect.get(PROP_ROM_TYPE, ""));
    }

    /** Whether the SIM belongs to China Unicom. */
    public static boolean F(Context context) {
        String op = simOperator(context);
        return "46001".equals(op) || "46006".equals(op) || "46009".equals(op);
    }

    /** Whether the SIM belongs to China Telecom. */
    public static boolean E(Context context) {
        String op = simOperator(context);
        return "46003".equals(op) || "46005".equals(op) || "46011".equals(op);
    }

    public static boolean hasFeature(String feature) {
        Context context = currentApplication();
        return context != null && context.getPackageManager().hasSystemFeature(feature);
    }

    /** Whether the device keeps a secondary region setting. */
    public static boolean isFeatureEnabled(Context context) {
        return context != null && context.getPackageManager().hasSystemFeature(FEATURE_SECONDARY_REGION);
    }

    private static String simOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? null : tm.getSimOperator();
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    private static int parseInt(String s) {
        if (TextUtils.isEmpty(s)) {
            return 0;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
