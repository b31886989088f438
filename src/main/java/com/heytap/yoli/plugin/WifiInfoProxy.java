/*
 * Gates reads from WifiInfo. The MAC and IP address are read only when the hook switch allows
 * original logic, and the SSID only once the registered user-privacy service reports that the user
 * agreed. Each method falls back to an empty string or 0 and logs any exception instead of
 * throwing it.
 */
package com.heytap.yoli.plugin;

import android.net.wifi.WifiInfo;

import com.heytap.yoli.component.api.IBaseUserPrivacyService;
import com.dalreren.perftest.Logger3;
import com.dalreren.perftest.ProviderRegistry;

public class WifiInfoProxy {

    public static String getMacAddress(WifiInfo wifiInfo) {
        String result = "";
        if (HookSwitch.needInvokOriginalLogic()) {
            try {
                result = wifiInfo.getMacAddress();
            } catch (Exception e) {
                Logger3.log("WifiInfoProxy", "getMacAddress" + " Exception " + e.getLocalizedMessage());
            }
        }
        return result;
    }

    public static String getSSID(WifiInfo wifiInfo) {
        Logger3.log("WifiInfoProxy", "getSSID proxy");
        String result = "";
        try {
            // If the registry hands back null, the next line throws and the catch leaves the SSID
            // empty.
            IBaseUserPrivacyService mService = ProviderRegistry.getProvider(IBaseUserPrivacyService.class);
            if (mService.isPrivacyAgreed()) {
                result = wifiInfo.getSSID();
            }
        } catch (Exception e) {
            Logger3.log("WifiInfoProxy", "getSSID" + " Exception " + e.getLocalizedMessage());
        }
        return result;
    }

    public static int getIpAddress(WifiInfo wifiInfo) {
        // The result stays 0 when the switch is off or when the read throws.
        int result = 0;
        if (HookSwitch.needInvokOriginalLogic()) {
            try {
                result = wifiInfo.getIpAddress();
            } catch (Exception e) {
                Logger3.log("WifiInfoProxy", "getIpAddress" + " Exception " + e.getLocalizedMessage());
            }
        }
        return result;
    }
}
