package com.dalreren.perftest;

import android.content.Context;
import android.webkit.WebResourceResponse;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The web container's offline resource manager (WebResourceProvider.getResourceManager): loads the
 * preload resource list and answers page requests from the downloaded files.
 */
public interface ResourceManager {
    void init(@NonNull Context context);

    void setUploader(@Nullable PreloadCallback uploader);

    void refreshPreloadRes();

    /**
     * The local copy of the resource at the URL, or null to load it from the network.
     */
    WebResourceResponse shouldInterceptRequest(String url) throws Exception;
}
