package com.dalreren.perftest

/**
 * Hook that may rewrite outgoing request headers and observe response headers per url.
 */
interface HttpHeaderHandler {

    /**
     *
     * 处理 http Request Header
     * @param oldHeader 旧Head
     * @return 新Head
     */
    fun processRequestHeader(url: String, oldHeader: Map<String, String>): Map<String, String>
    /**
     * 接收请求返回的Header
     * @param rspHeader      原始服务器返回的Header
     */
    fun onResponseReceived(url: String, rspHeader: Map<String, String>)
}
