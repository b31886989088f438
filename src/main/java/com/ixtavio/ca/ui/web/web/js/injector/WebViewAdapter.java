package com.ixtavio.ca.ui.web.web.js.injector;

import android.view.View;

import com.ixtavio.ca.core.api.WebInjection;

/**
 * The page a JS API engine serves: its web view and address, and the visit (injection) it belongs to.
 */
public class WebViewAdapter {
    private final WebInjection injection;
    private final WebInjection.IWebView webView;

    public WebViewAdapter(WebInjection injection, WebInjection.IWebView webView) {
        this.injection = injection;
        this.webView = webView;
    }

    public View getWebView() {
        return webView.getWebView();
    }

    public String getUrl() {
        return webView.getUrl();
    }

    public String getVisitId() {
        return injection.getVisitId();
    }
}
