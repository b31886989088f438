/*
 * Connects one web view to a WebJsApiManager so page scripts can call native APIs, injecting at
 * most once per instance. Either injectJsApi overload ends in the IWebView version, which guards
 * with an atomic flag, builds the mobile-download dialog from a builder set earlier, and fires two
 * stat events tagged with a visit id that is made once and then reused. Night-mode changes are
 * passed on to the dialog, while prompts, scroll position and destroy are forwarded to the JS API
 * manager. The builder must be set before the first injection for a dialog to exist.
 */
package com.ixtavio.ca.ui.web.web.js.injector;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.ixtavio.ca.core.api.WebInjection;
import com.ixtavio.ca.core.innerapi.utils.AppContext;
import com.ixtavio.ca.core.innerapi.utils.IdUtilities;
import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.ca.core.innerapi.utils.obus.TecOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.WebOBusStatObject;
import com.ixtavio.ca.ui.common.view.MobileDownloadDialog;
import com.ixtavio.ca.ui.web.api.WebUtilities;
import com.ixtavio.ca.ui.web.view.WebResourceLoader;
import com.ixtavio.ca.ui.web.web.js.IMobileDownloadDialogBuilder;
import com.ixtavio.ca.ui.web.web.js.WebJsApiManager;
import com.ixtavio.cmn.an.logan.LogTool;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class WebInjectionManager extends WebInjection {
    private static final String TAG = "WebInjectionManager";
    private final Context mContext;
    private final AtomicBoolean injectJs = new AtomicBoolean(false);
    private final WebJsApiManager mWebJsApiManager;
    private boolean isNightMode;
    private IMobileDownloadDialogBuilder mDialogBuilder;
    private MobileDownloadDialog mMobileDownloadDialog;
    private WebResourceLoader.ResourceCache mWebResCache;
    private String mVisitId;

    public WebInjectionManager(Context context) {
        if (context == null) {
            // A null context falls back to the application context, which also decides the
            // starting night-mode value.
            context = AppContext.get();
        }
        mContext = context;
        isNightMode = WebUtilities.isNightMode(context);
        mWebJsApiManager = new WebJsApiManager(context, 2, false);
    }

    @NonNull
    public synchronized WebResourceLoader.ResourceCache getResourceCache(Context context) {
        if (mWebResCache == null) {
            // Stub cache: caching is reported off, nothing counts as cached, the enable flag is
            // ignored and lookups return null.
            mWebResCache = new WebResourceLoader.ResourceCache() {

                @Override
                public Map<String, Boolean> getResourceIntercept() {
                    return null;
                }

                @Override
                public boolean isResourceCachedEnable() {
                    return false;
                }

                @Override
                public void setResourceCachedEnable(boolean enable) {

                }

                @Override
                public boolean isResourceCached(String resUrl) {
                    return false;
                }

                @Override
                public WebResourceResponse loadResourceFormLocalCache(String resUrl) {
                    return null;
                }
            };
        }
        return mWebResCache;
    }

    @NonNull
    @Override
    public synchronized String getVisitId() {
        // Made on first use and reused afterwards, so the stat event and the tracked object in
        // injectJsApi carry the same id.
        if (mVisitId == null) {
            mVisitId = IdUtilities.generateUniqueId();
        }
        return mVisitId;
    }

    @Override
    public void injectJsApi(final WebView webView) {
        LogTool.i(TAG, "injectJsApi WebView=" + webView);
        if (webView == null) {
            return;
        }
        // Wrapping the system WebView lets both overloads share one injection path.
        IWebView iWebView = new SysWebViewAdapter(webView);
        injectJsApi(iWebView);
    }

    @Override
    public void setNightMode(boolean nightMode) {
        // Skips the dialog update when the mode has not changed.
        if (nightMode == isNightMode) {
            return;
        }
        this.isNightMode = nightMode;
        final MobileDownloadDialog mobileDownloadDialog = mMobileDownloadDialog;
        if (mobileDownloadDialog != null) {
            mobileDownloadDialog.onModeChanged(nightMode);
        }
    }

    @Override
    public void injectJsApi(final IWebView iWebView) {
        final View webView = iWebView == null ? null : iWebView.getWebView();
        LogTool.i(TAG, "injectJsApi IWebView=" + iWebView + ",webView=" + webView);
        if (iWebView != null && webView != null) {
            // Only the first call with a usable view injects; later calls just log, even for
            // another web view, and nothing shown resets the flag, destroy included.
            if (injectJs.compareAndSet(false, true)) {
                mWebJsApiManager.injectJsApi(mContext, new WebViewAdapter(this, iWebView));
                Context context = webView.getContext();
                // A dialog is built only if none exists yet, a builder was set and the web view's
                // context is an Activity; otherwise the JS API manager gets no dialog.
                if (mMobileDownloadDialog == null && mDialogBuilder != null && (context instanceof Activity)) {
                    mMobileDownloadDialog = mDialogBuilder.buildMobileDownloadDialog((Activity) context);
                }
                if (mMobileDownloadDialog != null) {
                    // Brings the dialog to the current night mode before handing it to the JS API
                    // manager.
                    mMobileDownloadDialog.onModeChanged(isNightMode);
                    mWebJsApiManager.setMobileDownloadDialog(mMobileDownloadDialog);
                }
                Stat.newStat(mContext, 122).putStatMsg(Stat.newStatMsgObject().put("url", iWebView.getUrl()).put("visitId", getVisitId()).getStatMsg()).fire();
                TecOBusStat.getInstance(mContext).track(new WebOBusStatObject.Builder().setVisitId(getVisitId()).setUrl(iWebView.getUrl()).setRetCode(1002).build());
            } else {
                LogTool.i(TAG, "already inject js!");
            }
        }
    }

    @Override
    public void destroy() {
        mWebJsApiManager.destroy();
    }

    @Override
    public boolean onJsPrompt(final String message, String defaultValue, final IJsPromptResult jsPromptResult) {
        // Adapts the caller's prompt result to the JS API library's type; with a null result,
        // cancel and confirm are dropped.
        return mWebJsApiManager.onJsPrompt(message, defaultValue, new com.ixtavio.cmn.jsapi.api.IJsPromptResult() {
            @Override
            public void cancel() {
                if (null != jsPromptResult) {
                    jsPromptResult.cancel();
                }
            }

            @Override
            public void confirm(String result) {
                if (null != jsPromptResult) {
                    jsPromptResult.confirm(result);
                }
            }
        });
    }

    public void setMobileDownloadDialogBuilder(IMobileDownloadDialogBuilder dialogBuilder) {
        this.mDialogBuilder = dialogBuilder;
    }

    @Override
    public void setWebWindowScrollY(boolean isWindowScrollY, int y) {
        mWebJsApiManager.setWebWindowScrollY(isWindowScrollY, y);
    }
}
