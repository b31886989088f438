/*
 * Routes page-load events, load errors, request interception and URL overrides from a platform
 * WebView to a WebViewCallback, and handles SSL certificate errors itself with a confirm dialog.
 * For interception and overrides the callback is asked first, and the base client is the fallback.
 * The shared state is the nightMode flag and the one tracked alertDialog: updateNightMode sets the
 * theme for the next dialog and cancels any dialog that is showing, and the dialog's dismiss
 * listener clears the field.
 */
package com.ixtavio.ca.ui.web.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.cmn.an.logan.LogTool;

/**
 * WebViewClient 就是和WebView 各种事件相关的回调集合
 */
public class SystemWebViewClient extends WebViewClient {
    private static final String TAG = "SysWebViewClient";

    /**
     * The SSL dialog now on screen, or null; it is set after show and cleared on dismiss, so
     * updateNightMode only cancels a live dialog.
     */
    private AlertDialog alertDialog;
    /**
     * Read only when a dialog is built, where it picks the dialog's theme and button color.
     */
    private boolean nightMode;
    private final WebViewCallback callback;

    public SystemWebViewClient(WebViewCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LogTool.i(TAG, "onPageFinished: url = " + url);
        callback.onPageFinished(url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        LogTool.i(TAG, "onPageStarted: url = " + url);
        callback.onPageStarted(url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LogTool.w(TAG, "FeedWarn onReceivedError: errorCode = " + errorCode + ", description = " + description + ", failingUrl = " + failingUrl);
        callback.onReceivedError(errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        // Does not call super, whose default cancels the load; the request stays pending until the
        // dialog calls proceed or cancel.
        LogTool.w(TAG, "FeedWarn onReceivedSslError: error = " + error);
        showSslErrorAlertDialog(view.getContext(), handler);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        LogTool.w(TAG, "FeedWarn onUnhandledKeyEvent: event = " + event);
        super.onUnhandledKeyEvent(view, event);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // A non-null response from the callback replaces the network load; null lets the base
        // client fetch the resource normally.
        final WebResourceResponse response = callback.shouldInterceptRequest(url);
        if (response != null) {
            return response;
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        //页面内跳转
        if (callback.shouldOverrideUrlLoading(url)) {
            // Returning true stops the WebView from loading the URL itself, because the callback
            // has handled it.
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    public void updateNightMode(boolean nightMode) {
        // 记录 日间夜间模式
        this.nightMode = nightMode;

        // 关闭正在显示的对话框
        if (alertDialog != null && alertDialog.isShowing()) {
            // Cancelling fires the cancel listener, which cancels the pending SSL request, and
            // then the dismiss listener clears the field; a dialog opened later uses the new
            // theme.
            alertDialog.cancel();
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (request != null) {
            final Uri uri = request.getUrl();
            if (uri != null) {
                // The request-based overload is passed to the URL overload, so the callback sees
                // one interception path; a missing request or URL falls back to the base client.
                return shouldInterceptRequest(view, uri.toString());
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    private void showSslErrorAlertDialog(Context context, final SslErrorHandler handler) {
        try {
            Activity activity = FeedUtilities.scanForActivity(context);
            if (handler != null) {
                // Uses the light Material alert theme by day and the dark one at night.
                int theme = android.R.style.Theme_Material_Light_Dialog_Alert;
                if (nightMode) {
                    theme = android.R.style.Theme_Material_Dialog_Alert;
                }

                // 如果页面证书有错自定义弹框
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, theme);
                builder.setMessage("SSL证书验证错误，是否继续？");
                builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        handler.proceed();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        handler.cancel();
                    }
                });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        handler.cancel();
                    }
                });

                AlertDialog alertDialog = builder.create();
                // With the back key and outside touches unable to cancel it, the user must pick a
                // button, and the cancel listener runs only when updateNightMode cancels the
                // dialog.
                alertDialog.setCancelable(false);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();

                // 修改按钮颜色
                int color = Color.parseColor(nightMode ? "#4E77FD" : "#3D43EB");
                // The buttons exist only once the dialog is shown, so their colors are set here
                // rather than on the builder.
                Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                if (positiveButton != null) {
                    positiveButton.setTextColor(color);
                }
                Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                if (negativeButton != null) {
                    negativeButton.setTextColor(color);
                }

                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The field is cleared through this dialog's listener, which keeps
                        // updateNightMode from acting on a closed dialog.
                        SystemWebViewClient.this.alertDialog = null;
                    }
                });
                this.alertDialog = alertDialog;
            }
        } catch (Exception e) {
            LogTool.w(TAG, "FeedWarn showSSLErrorAlertDialog", e);
            // If building or showing the dialog throws, the SSL request is cancelled so the page
            // does not wait forever.
            if (handler != null) {
                handler.cancel();
            }
        }
    }
}
