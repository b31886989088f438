package com.dalreren.perftest

import android.net.http.SslError

/**
 * Callback for WebView load failures, including the hosting fragment.
 */
interface WebErrorListener {
    /**
     * 页面加载error回调
     *
     * @param errorCode 错误码
     * @param description 错误描述信息
     */
    fun onReceivedError(fragment: HostFragment, errorCode: Int, description: String)

    /**
     * 页面加载SSL error回调
     *
     * @param error WebView SSL错误信息
     */
    fun onReceivedSslError(fragment: HostFragment, error: SslError)
}
