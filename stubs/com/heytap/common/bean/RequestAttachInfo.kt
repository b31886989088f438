// Stand-in for the network SDK's request attachment (com.heytap.common.bean.RequestAttachInfo, the
// TapHttp common module no registry serves), carried as a request tag: the address the request was
// sent to and the status code it got, as the app's interceptors and call statistics note them.
package com.heytap.common.bean

class RequestAttachInfo {
    @Volatile
    private var targetIp: String? = null

    /** The IP the request's connection went to; null before it has connected. */
    fun targetIp(): String? = targetIp

    fun setTargetIp(ip: String?) {
        targetIp = ip
    }

    @Volatile
    private var responseCode: Int = 0

    /** The status code of the request's response; 0 before its headers came. */
    fun responseCode(): Int = responseCode

    fun setResponseCode(code: Int) {
        responseCode = code
    }
}
