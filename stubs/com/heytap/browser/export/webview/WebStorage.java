// Stand-in for the browser kernel SDK's WebStorage (com.heytap.browser.export.webview), which no
// registry serves: only its quota updater, as the system WebStorage has it.
package com.heytap.browser.export.webview;

public class WebStorage {
    public interface QuotaUpdater {
        void updateQuota(long newQuota);
    }
}
