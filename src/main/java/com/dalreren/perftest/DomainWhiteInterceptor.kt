/*
 * A DNS interceptor that tags each request with a white-list decision for its host before passing
 * it down the chain. Hosts marked force-local get only the force-local flag. All other hosts get a
 * boolean holding the isInWhiteList result.
 */
package com.dalreren.perftest

import com.heytap.common.Logger
import com.heytap.common.bean.DnsRequest
import com.heytap.common.bean.DnsResponse
import com.heytap.common.interceptor.ICommonInterceptor
import com.heytap.common.interceptor.IDnsInterceptor
import com.heytap.httpdns.whilteList.DomainWhiteLogic

/**
 * 域名白名单拦截器
 *
 */
class DomainWhiteInterceptor(private val whiteDnsLogic: DomainWhiteLogic, private val logger: Logger? = null) :
    IDnsInterceptor {

    companion object {
        const val TAG = "DomainWhiteInterceptor"
    }

    override fun intercept(chain: ICommonInterceptor.Chain): DnsResponse {
        val request: DnsRequest = chain.request()
        val hostNick: String = request.getDnsIndex().j()

        val forceLocal = whiteDnsLogic.isForceLocal(hostNick)
        if (forceLocal) {
            request.putBoolean(DnsRequestKeys.getCodeForceLocal(), forceLocal)
            logger?.d(TAG, "force local dns :$hostNick")
            // Returns early, so no white-list value is ever written for a force-local host.
            return chain.proceed(request)
        }
        val allow = whiteDnsLogic.isInWhiteList(hostNick)

        request.putBoolean(DnsRequestKeys.getCodeHostNotInWhiteList(), allow)
        if (!allow) logger?.d(
            TAG, ":$hostNick not in white list"
        )

        return chain.proceed(request)
    }

}
