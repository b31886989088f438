/*
 * Stand-in for the ad SDK's JS API engine (the methods an ad web page calls through JS prompts):
 * its method table and prompt format are not in the sources. It exposes no JS method, so every
 * prompt goes on to the WebView unhandled; it keeps the page, its scroll state and the download
 * dialog it was given until destroyed.
 */
package com.ixtavio.ca.ui.web.web.js;

import android.content.Context;

import com.ixtavio.ca.ui.common.view.MobileDownloadDialog;
import com.ixtavio.ca.ui.web.web.js.injector.WebViewAdapter;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.jsapi.api.IJsPromptResult;

public class WebJsApiManager {
    private static final String TAG = "WebJsApiManager";
    private final int jsSdkType;
    private WebViewAdapter webView;
    private MobileDownloadDialog mobileDownloadDialog;
    private boolean windowScrollY;
    private int scrollY;

    public WebJsApiManager(Context context, int jsSdkType, boolean debug) {
        this.jsSdkType = jsSdkType;
    }

    public void injectJsApi(Context context, WebViewAdapter webView) {
        this.webView = webView;
        LogTool.i(TAG, "injectJsApi type=" + jsSdkType + ", url=" + webView.getUrl() + ": no JS method here");
    }

    public void setMobileDownloadDialog(MobileDownloadDialog dialog) {
        this.mobileDownloadDialog = dialog;
    }

    /** Whether the prompt was a JS API call this engine answered: none is. */
    public boolean onJsPrompt(String message, String defaultValue, IJsPromptResult result) {
        return false;
    }

    public void setWebWindowScrollY(boolean isWindowScrollY, int y) {
        this.windowScrollY = isWindowScrollY;
        this.scrollY = y;
    }

    public void destroy() {
        webView = null;
        mobileDownloadDialog = null;
    }
}
