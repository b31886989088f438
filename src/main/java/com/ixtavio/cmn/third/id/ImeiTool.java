package com.ixtavio.cmn.third.id;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.heytap.yoli.plugin.TelephonyManagerProxy;

/**
 * The device's IMEI for the ad SDK's requests; "" when the phone service or the permission is
 * missing.
 */
public final class ImeiTool {

    private ImeiTool() {
    }

    public static String getImei(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager != null ? TelephonyManagerProxy.getImei(manager) : null;
            return imei != null ? imei : "";
        } catch (SecurityException e) {
            return "";
        }
    }
}
