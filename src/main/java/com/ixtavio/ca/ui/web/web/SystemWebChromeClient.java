/*
 * Does for the platform android.webkit WebView what the Heytap client does: logs console messages
 * and titles while keeping default handling for them, and answers database quota overflows by
 * doubling the estimated size.
 */
package com.ixtavio.ca.ui.web.web;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.ixtavio.cmn.an.logan.LogTool;

/**
 * WebChromeClient 就是跟进度和网页装饰相关的回调集合
 */
public class SystemWebChromeClient extends WebChromeClient {
    private static final String TAG = "SysWebChromeClient";

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        LogTool.d(TAG, "consoleMessage:line=" + consoleMessage.lineNumber() + "sourseId=" +
                consoleMessage.sourceId() + "message=" + consoleMessage.message());
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
                                        long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        LogTool.d(TAG, "onExceededDatabaseQuota=url:" + url);
        // A 4000-byte estimate yields an 8000-byte quota, leaving headroom beyond the estimate.
        quotaUpdater.updateQuota(estimatedSize * 2);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        LogTool.d(TAG, "onReceivedTitle=title:" + title);
        super.onReceivedTitle(view, title);
    }

}
