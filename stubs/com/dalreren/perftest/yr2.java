// Stand-in for the MSP service-forward SDK (the client that forwards a signed request to an
// MSP service), which no registry serves. d() initialises it; b() forwards a request. There is no
// MSP service on this machine, so every request fails with NOT_AVAILABLE.
package com.dalreren.perftest;

import android.content.Context;

import java.util.Map;

public final class yr2 {
    public static final int NOT_AVAILABLE = -1;
    private static volatile Context sContext;

    private yr2() {
    }

    public static void d(Context context) {
        sContext = context;
    }

    public static void b(String url, String appSecret, Map<String, String> headers, byte[] content, cm0<byte[]> callback) {
        if (callback != null) {
            callback.onFailed(NOT_AVAILABLE, sContext == null ? "msp sdk not initialised" : "msp service not available");
        }
    }
}
