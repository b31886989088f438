// Stand-in for the web container SDK's JsApiResponse, which no registry serves: the standard failure
// answers of a JS API call. The codes are this stand-in's own.
package com.heytap.webpro.jsapi;

import com.dalreren.perftest.JsApiCallback;

public final class JsApiResponse {
    public static final int CODE_ILLEGAL_ARGUMENT = 2;
    public static final int CODE_UNSUPPORTED = 4;

    private JsApiResponse() {
    }

    public static void invokeIllegal(JsApiCallback callback) {
        invokeIllegal(callback, "illegal argument");
    }

    public static void invokeIllegal(JsApiCallback callback, String message) {
        callback.fail(CODE_ILLEGAL_ARGUMENT, message);
    }

    public static void invokeUnsupported(JsApiCallback callback) {
        callback.fail(CODE_UNSUPPORTED, "unsupported");
    }
}
