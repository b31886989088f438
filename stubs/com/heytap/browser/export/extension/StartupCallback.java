// Stand-in for the browser kernel SDK's StartupCallback (com.heytap.browser.export.extension), which no
// registry serves: how ObSdk.initKernelEnvironment reports its start.
package com.heytap.browser.export.extension;

import com.heytap.browser.export.webview.WebView;

public interface StartupCallback {
    void onFailure();

    void onSuccess();

    void onStartSwitchWebView();

    void onSwitchWebViewFinish(WebView webView);
}
