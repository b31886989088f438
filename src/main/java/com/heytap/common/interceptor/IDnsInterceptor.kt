package com.heytap.common.interceptor

import com.heytap.common.bean.DnsResponse

/**
 * A DNS lookup interceptor: answers the lookup itself or hands it on through the chain.
 */
interface IDnsInterceptor {
    fun intercept(chain: ICommonInterceptor.Chain): DnsResponse
}
