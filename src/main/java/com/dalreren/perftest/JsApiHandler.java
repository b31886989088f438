package com.dalreren.perftest;

/**
 * Runs one JS API method (named by its JsApi annotation) for the page's fragment, and answers the
 * page through the callback.
 */
public interface JsApiHandler {
    void execute(HostFragment fragment, JsApiArguments apiArguments, JsApiCallback callback);
}
