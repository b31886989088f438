/*
 * Gives the device serial only on API 26 (O) or later when the hook switch allows original logic;
 * otherwise, or when the platform call throws, it returns an empty string.
 */
package com.heytap.yoli.plugin;

import android.os.Build;

import com.dalreren.perftest.Logger3;

public class BuildProxy {

    public static String getSerial() {
        String serial = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && HookSwitch.needInvokOriginalLogic()) {
            try {
                serial = Build.getSerial();
            } catch (Exception e) {
                Logger3.log("BuildProxy", "getSerial" + " Exception " + e.getLocalizedMessage());
            }
        }
        return serial;
    }
}
