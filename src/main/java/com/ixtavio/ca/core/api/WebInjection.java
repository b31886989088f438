package com.ixtavio.ca.core.api;

import android.view.View;
import android.webkit.WebView;

/**
 * What the host UI injects into the ad SDK's web pages (its JS API); made by the UI adapter's
 * createWebInjection. One injection serves one page visit.
 */
public abstract class WebInjection {

    /** A web view of any engine: the view and the address it shows. */
    public interface IWebView {
        View getWebView();

        String getUrl();
    }

    /** The answer to a page's JS prompt. */
    public interface IJsPromptResult {
        void cancel();

        void confirm(String result);
    }

    /** The id of this page visit, the same for every call. */
    public abstract String getVisitId();

    public abstract void injectJsApi(WebView webView);

    public abstract void injectJsApi(IWebView webView);

    public abstract void setNightMode(boolean nightMode);

    public abstract void destroy();

    /** Whether the page's prompt was a JS API call answered here. */
    public abstract boolean onJsPrompt(String message, String defaultValue, IJsPromptResult result);

    /** The page's scroll state: whether the window (not the page) scrolls, and by how much. */
    public abstract void setWebWindowScrollY(boolean isWindowScrollY, int y);
}
