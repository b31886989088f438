/*
 * Logs console output, page titles and storage-limit events from a Heytap browser-engine WebView.
 * It keeps the base client's default handling for console messages and titles, and answers storage
 * quota requests itself by raising the limit.
 */
package com.ixtavio.ca.ui.web.web;

import com.heytap.browser.export.extension.ConsoleMessage;
import com.heytap.browser.export.webview.WebChromeClient;
import com.heytap.browser.export.webview.WebStorage;
import com.heytap.browser.export.webview.WebView;
import com.ixtavio.cmn.an.logan.LogTool;

/**
 * WebChromeClient 就是跟进度和网页装饰相关的回调集合
 */
public class HeytapWebChromeClient extends WebChromeClient {
    private static final String TAG = "ObWebChromeClient";

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Logs each console message with its source and line, then returns the base result so
        // default console handling is kept.
        LogTool.d(TAG, "consoleMessage:line=" + consoleMessage.lineNumber() + "sourseId=" +
                consoleMessage.sourceId() + "message=" + consoleMessage.message());
        return super.onConsoleMessage(consoleMessage);
    }

    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
                                        long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        LogTool.d(TAG, "onExceededDatabaseQuota=url:" + url);
        // Grants double the estimated need, so an estimate of 3000 bytes yields a 6000-byte quota.
        quotaUpdater.updateQuota(estimatedSize * 2);
    }

    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        LogTool.d(TAG, "onReachedMaxAppCacheSize");
        // Applies the same doubling rule to the app cache, based on the required storage.
        quotaUpdater.updateQuota(requiredStorage * 2);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        LogTool.d(TAG, "onReceivedTitle=title:" + title);
        super.onReceivedTitle(view, title);
    }

}
