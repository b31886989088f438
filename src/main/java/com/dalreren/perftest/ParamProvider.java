package com.dalreren.perftest;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The context parameters of an account request (country, region, language), sent as headers under
 * the names the account requests use.
 */
public final class ParamProvider {

    private ParamProvider() {
    }

    /** A new map; empty without a provider. */
    public static Map<String, String> getParams(Context context, DeviceInfoProvider config) {
        Map<String, String> params = new HashMap<>();
        if (config == null) {
            return params;
        }
        params.put("X-Context-Country", config.getCountry());
        params.put("X-Context-MaskRegion", config.getRegion());
        params.put("X-LanguageTag", config.getLanguage());
        return params;
    }
}
