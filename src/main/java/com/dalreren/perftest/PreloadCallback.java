/*
 * Contract for reporting key-value data and the per-URL outcome of resource interception during
 * preloading.
 */
package com.dalreren.perftest;

import java.util.Map;

public interface PreloadCallback {

    void upload(Map<String, String> data);

    /**
     * 资源替换失败
     */
    void preloadResInterceptorFailed(String url);

    /**
     * 资源替换成功
     */
    void preloadResInterceptorSuccess(String url);
}
