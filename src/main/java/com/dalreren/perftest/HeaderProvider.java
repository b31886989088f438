package com.dalreren.perftest;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The device, system and app headers of an account request, under the header names the account
 * requests use; a value the provider does not have stays empty and is not sent.
 */
public final class HeaderProvider {

    private HeaderProvider() {
    }

    /** A new map the caller may add to; without a provider only the app's package is known. */
    public static Map<String, String> getHeaders(Context context, DeviceInfoProvider config) {
        Map<String, String> headers = new HashMap<>();
        headers.put(SignedHeaderInterceptor.HEADER_APP_PACKAGE, context.getPackageName());
        if (config == null) {
            return headers;
        }
        headers.put("X-Device-Model", config.getModel());
        headers.put("X-Sys-RomVersion", config.getRomVersion());
        headers.put("X-Sys-OsVersion", config.getOsVersion());
        headers.put(SignedHeaderInterceptor.HEADER_APP_VERSION, config.getAppVersionName());
        headers.put("X-App-AcPackage", config.getAcPackage());
        headers.put("X-App-AcVersion", String.valueOf(config.getAcVersion()));
        return headers;
    }
}
