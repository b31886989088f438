// Stand-in for the browser kernel SDK's WebChromeClient (com.heytap.browser.export.webview), which no
// registry serves: the callbacks the app's clients override, with the system WebChromeClient's
// defaults (a console message is not handled here, a title changes nothing).
package com.heytap.browser.export.webview;

import com.heytap.browser.export.extension.ConsoleMessage;

public class WebChromeClient {
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
