package com.dalreren.perftest

import android.net.Uri

/**
 * UrlInterceptorChain - URL 拦截器链
 * 依次交由已添加的拦截器处理 URL。
 */
class UrlInterceptorChain : FragmentUriFilter {
    /**
     * Ordered newest first; the first interceptor that claims a URI stops the search.
     */
    private val interceptors: MutableList<FragmentUriFilter> = mutableListOf()

    /**
     * 依次询问各拦截器，任一拦截器返回 true 即视为拦截
     *
     * @param fragment 当前正在加载的页面
     * @param oldUri   oldUri
     * @param newUri   newUri
     * @return 是否拦截, 如果返回 true, 表示自己处理
     */
    override fun shouldOverrideUri(
        fragment: JsApiFragment,
        oldUri: Uri,
        newUri: Uri,
    ): Boolean {
        // An empty chain intercepts nothing and returns false.
        for (interceptor in interceptors) {
            if (interceptor.shouldOverrideUri(fragment, oldUri, newUri)) {
                return true
            }
        }
        return false
    }

    /**
     * 新添加的拦截器放在最前面，优先处理
     */
    fun addInterceptor(urlInterceptor: FragmentUriFilter) {
        // Inserting at index 0 lets the latest added interceptor run first, ahead of older ones.
        interceptors.add(0, urlInterceptor)
    }
}
