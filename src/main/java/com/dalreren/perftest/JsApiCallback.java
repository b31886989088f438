package com.dalreren.perftest;

/**
 * The answer channel of one JS API call back to the page: success, or a failure code and message
 * (JsApiResponse's illegal-argument and unsupported answers).
 */
public interface JsApiCallback {
    void success();

    void fail(int code, String message);
}
