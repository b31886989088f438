package com.ixtavio.ca.ui.web.web;

import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;

/**
 * What SystemWebViewClient hands on to the page that owns the web view.
 */
public interface WebViewCallback {

    void onPageStarted(String url, Bitmap favicon);

    void onPageFinished(String url);

    void onReceivedError(int errorCode, String description, String failingUrl);

    /**
     * A response to use instead of loading the url, or null to load it.
     */
    WebResourceResponse shouldInterceptRequest(String url);

    /**
     * True when the url was handled and the web view must not load it.
     */
    boolean shouldOverrideUrlLoading(String url);
}
