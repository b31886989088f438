package com.ixtavio.ca.ui.web.view;

import android.webkit.WebResourceResponse;

import java.util.Map;

/**
 * Loading of a web page's resources.
 */
public final class WebResourceLoader {

    private WebResourceLoader() {
    }

    /** A local cache of a page's resources: which ones it intercepts and serves from storage. */
    public interface ResourceCache {

        Map<String, Boolean> getResourceIntercept();

        boolean isResourceCachedEnable();

        void setResourceCachedEnable(boolean enable);

        boolean isResourceCached(String resUrl);

        WebResourceResponse loadResourceFormLocalCache(String resUrl);
    }
}
