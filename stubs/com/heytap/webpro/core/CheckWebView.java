package com.heytap.webpro.core;

import android.content.Context;
import android.webkit.WebView;

/**
 * Stands in for the web container SDK's CheckWebView, the WebView its pool builds when no factory
 * is set: the system WebView.
 */
public class CheckWebView extends WebView {
    public CheckWebView(Context context) {
        super(context);
    }
}
