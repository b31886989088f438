// Stand-in for the browser kernel SDK's ObSdk (com.heytap.browser.export.extension), which no registry
// serves. There is no browser kernel on this machine: the kernel never starts (status 0) and every
// start request is answered with onFailure, so web pages use the system WebView.
package com.heytap.browser.export.extension;

import android.app.Application;

import java.util.Map;

public final class ObSdk {

    private ObSdk() {
    }

    /** 0: the kernel has not been started. */
    public static int getInitStatus() {
        return 0;
    }

    public static void initKernelEnvironment(Application application, StartupCallback callback,
                                             Map<String, Object> params) {
        if (callback != null) {
            callback.onFailure();
        }
    }
}
