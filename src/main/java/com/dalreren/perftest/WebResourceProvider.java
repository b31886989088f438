/*
 * Contract that supplies a web view's resource components: a resource manager that may be null, a
 * request interceptor that is never null, and two handlers. The parallel handler decides per URL
 * whether to preload, and it loads a URL with a JSON result callback. The preload handler
 * intercepts a URL, returns a WebResourceResponse and may throw. Each handler takes a Context in
 * init and has a config setter and a refresh call.
 */
package com.dalreren.perftest;

import android.content.Context;
import android.webkit.WebResourceResponse;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface WebResourceProvider {

    @Nullable
    ResourceManager getResourceManager();

    @NonNull
    RequestInterceptor getRequestInterceptor();

    interface ParallelConfigHandler {
        void init(Context context);

        void setParallelConfig(ParallelConfig config);

        void refreshParallelConfig();

        boolean shouldPreload(@NonNull String url);

        void loadParallel(@NonNull String url, @NonNull ResultCallback4<JSONObject> callback);
    }

    interface PreloadResourceHandler {
        void init(Context context);

        void setPreloadConfig(PreloadConfig preloadConfig);

        void refreshPreloadRes();

        WebResourceResponse interceptRequest(String url) throws Exception;
    }

    ParallelConfigHandler getParallelHandler();

    PreloadResourceHandler getResourceHandler();
}
