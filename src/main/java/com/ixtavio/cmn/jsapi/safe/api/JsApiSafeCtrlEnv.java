package com.ixtavio.cmn.jsapi.safe.api;

/**
 * Which server the JS API safety rules are read from: the release one or the test one.
 */
public enum JsApiSafeCtrlEnv {
    RELEASE,
    TEST
}
