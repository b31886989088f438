package com.ixtavio.ca.ui.web.web.js.injector;

import android.view.View;
import android.webkit.WebView;

import com.ixtavio.ca.core.api.WebInjection;

/**
 * A system WebView as the web injection sees it.
 */
public class SysWebViewAdapter implements WebInjection.IWebView {
    private final WebView webView;

    public SysWebViewAdapter(WebView webView) {
        this.webView = webView;
    }

    @Override
    public View getWebView() {
        return webView;
    }

    @Override
    public String getUrl() {
        return webView.getUrl();
    }
}
