package com.heytap.common.interceptor

import com.heytap.common.bean.DnsRequest
import com.heytap.common.bean.DnsResponse

/**
 * A step of the lookup chain. Its chain gives the lookup and hands it on to the steps after.
 */
interface ICommonInterceptor {
    interface Chain {
        fun request(): DnsRequest

        fun proceed(request: DnsRequest): DnsResponse
    }
}
