package com.dalreren.perftest;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's own values that go along with an account request: the provider's app map, as headers.
 */
public final class ExtraHeaderProvider {

    private ExtraHeaderProvider() {
    }

    /** A copy of the provider's app map; empty without a provider or a map. */
    public static Map<String, String> getHeaders(DeviceInfoProvider config) {
        Map<String, String> headers = new HashMap<>();
        if (config != null && config.getAppMap() != null) {
            headers.putAll(config.getAppMap());
        }
        return headers;
    }
}
