// Stand-in for the network SDK's request attachment (com.heytap.common.bean.RequestAttachInfo, the
// TapHttp common module no registry serves), carried as a request tag: the address the request was
// sent to, as the app's interceptors read it.
package com.heytap.common.bean

class RequestAttachInfo {
    @Volatile
    private var targetIp: String? = null

    /** The IP the request's connection went to; null before it has connected. */
    fun targetIp(): String? = targetIp

    fun setTargetIp(ip: String?) {
        targetIp = ip
    }
}
