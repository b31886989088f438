// Stand-in for the network SDK's request attachment (com.heytap.common.bean.RequestAttachInfo, the
// TapHttp common module no registry serves), carried as a request tag: the address the request was
// sent to, the status code it got (as the call statistics note it), the code of its last response,
// how often it was retried for a 389 or 399 answer, and its own redirect and retry switches (NONE
// keeps the client's), as the app's interceptors read them.
package com.heytap.common.bean

class RequestAttachInfo {
    /** How often a request was retried for one kind of server answer. */
    class RetryRecord {
        @Volatile
        var retryTime: Int = 0
    }

    @Volatile
    private var targetIp: String? = null

    /** The code of the request's last response; null before one arrived. */
    @Volatile
    var lastCode: Int? = null

    /** Retries for a 389 answer (the host is to be resolved through HTTP DNS). */
    val retry_389 = RetryRecord()

    /** Retries for a 399 answer (the server names other addresses to retry at). */
    val retry_399 = RetryRecord()

    @Volatile
    var followRedirectsKeep: BoolConfig = BoolConfig.NONE

    @Volatile
    var followSslRedirectsKeep: BoolConfig = BoolConfig.NONE

    @Volatile
    var retryOnConnectionFailureKeep: BoolConfig = BoolConfig.NONE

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
