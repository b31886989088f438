/*
 * WebViewClient for an Activity that switches JavaScript off for local file pages and on for
 * others each time a page starts loading. The two bundled error pages and any URL under the JS SDK
 * index page are left alone, keeping the current setting. SSL errors are logged and then passed,
 * with their handler, to SslErrorDialogHelper.
 */
package com.dalreren.perftest;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class FeedbackWebViewClient extends WebViewClient {

    private static final String SCHEME_FILE = "file";
    private final String tag = FeedbackWebViewClient.class.getSimpleName();
    private final Activity activity;

    public static final String ERROR_PAGE_URL = "file:///android_asset/feedback_html/err.html";
    public static final String ERROR_NO_LOADING_URL = "file:///android_asset/feedback_html/err_no_loading.html";
    public static final String JSSDK_INDEX_URL = "file:///android_asset/jssdk_html/index.html";

    public FeedbackWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(final WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        // Nothing is changed once the host Activity is missing or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (!isFeedbackPage(url)) {
            WebSettings s = view.getSettings();
            // An empty or null URL gives an empty scheme, which counts as not a file, so
            // JavaScript stays enabled.
            String scheme = TextUtils.isEmpty(url) ? "" : Uri.parse(url).getScheme();
            boolean urlIsLocalFile = !TextUtils.isEmpty(scheme) && scheme.trim().equalsIgnoreCase(SCHEME_FILE);
            boolean jsEnable = !urlIsLocalFile;
            s.setJavaScriptEnabled(jsEnable);
        }
    }

    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
        com.dalreren.perftest.Logger3.logf(tag, "onReceivedSslError,url:%s,error:%s", view.getUrl(), error.toString());
        SslErrorDialogHelper.getInstance().handleSslError(activity, handler);
    }

    private boolean isFeedbackPage(String url) {
        if (ERROR_PAGE_URL.equals(url) || ERROR_NO_LOADING_URL.equals(url) || url.startsWith(JSSDK_INDEX_URL)) {
            return true;
        }

        return false;
    }
}
