package com.ixtavio.ca.ui.web.api.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.ixtavio.ca.ui.web.web.SystemWebChromeClient;
import com.ixtavio.ca.ui.web.web.SystemWebViewClient;
import com.ixtavio.ca.ui.web.web.WebViewCallback;

/**
 * The web page of an ad landing page: a web view with the framework's clients, reporting when a
 * page starts and stops loading, and following the day/night mode of its host.
 */
public class WebLayout extends FrameLayout implements WebViewCallback {

    public interface OnLoadingChangedListener {
        void onLoadingChanged(boolean loading);
    }

    private final WebView mWebView;
    private final SystemWebViewClient mWebViewClient;
    private OnLoadingChangedListener mOnLoadingChangedListener;

    public WebLayout(Context context) {
        this(context, null);
    }

    public WebLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWebView = new WebView(context);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebViewClient = new SystemWebViewClient(this);
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(new SystemWebChromeClient());
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void supportLoadWithOverviewMode() {
        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    public void setOnLoadingChangedListener(OnLoadingChangedListener listener) {
        mOnLoadingChangedListener = listener;
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    public void goBack() {
        mWebView.goBack();
    }

    public void onModeChanged(boolean nightMode) {
        mWebViewClient.updateNightMode(nightMode);
        mWebView.setBackgroundColor(nightMode ? Color.BLACK : Color.WHITE);
    }

    private void notifyLoading(boolean loading) {
        if (mOnLoadingChangedListener != null) {
            mOnLoadingChangedListener.onLoadingChanged(loading);
        }
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        notifyLoading(true);
    }

    @Override
    public void onPageFinished(String url) {
        notifyLoading(false);
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        notifyLoading(false);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(String url) {
        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        return false;
    }
}
