package com.dalreren.perftest;

/**
 * A JS API object that can put itself into a web page (under its JavaScript name) and take itself
 * out again.
 */
public interface WebViewBinder {
    String getJsName();

    void bindWebView();

    void unbindWebView();
}
