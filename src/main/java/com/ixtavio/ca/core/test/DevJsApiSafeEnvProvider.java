package com.ixtavio.ca.core.test;

import com.ixtavio.cmn.jsapi.safe.api.JsApiSafeCtrlEnv;

/**
 * A developer's choice of the JS API safety environment on dev builds; null until one is set.
 */
public final class DevJsApiSafeEnvProvider {
    private static volatile JsApiSafeCtrlEnv sEnv;

    private DevJsApiSafeEnvProvider() {
    }

    public static JsApiSafeCtrlEnv getEnv() {
        return sEnv;
    }

    public static void setEnv(JsApiSafeCtrlEnv env) {
        sEnv = env;
    }
}
