/*
 * Returns fixed values for telephony identifiers and SIM state without ever reading the given
 * TelephonyManager: every identifier method, with or without a slot index, gives an empty string,
 * and both getSimState overloads give 0.
 */
package com.heytap.yoli.plugin;

import android.telephony.TelephonyManager;

public class TelephonyManagerProxy {

    private static final String TAG = "TelephonyManagerProxy";

    public static String getImei(TelephonyManager telephonyManager) {
        return "";
    }

    public static String getMeid(TelephonyManager telephonyManager) {
        return "";
    }

    public static String getDeviceId(TelephonyManager telephonyManager) {
        return "";
    }

    public static String getSubscriberId(TelephonyManager telephonyManager) {
        return "";
    }

    public static String getSimSerialNumber(TelephonyManager telephonyManager) {
        return "";
    }

    public static String getImei(TelephonyManager telephonyManager, int slotIndex) {
        return "";
    }

    public static String getMeid(TelephonyManager telephonyManager, int slotIndex) {
        return "";
    }

    public static String getDeviceId(TelephonyManager telephonyManager, int slotIndex) {
        return "";
    }

    /**
     * 0 is the value of TelephonyManager.SIM_STATE_UNKNOWN, so callers read the SIM state as
     * unknown.
     */
    public static int getSimState(TelephonyManager telephonyManager) {
        return 0;
    }
    
    public static int getSimState(TelephonyManager telephonyManager, int slotIndex) {
        return 0;
    }
}
