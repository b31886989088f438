// Stand-in for the HeyTap IP-switcher's lookup interceptor (com.heytap.ipswitcher), which no registry
// serves. Once the host strategy is ready, it orders a lookup's addresses by the strategy listed for
// the host ("ipv4" or "ipv6" first; any other keeps the order) and puts the addresses that failed last.
package com.heytap.ipswitcher

import com.dalreren.perftest.HostStrategyManager
import com.heytap.common.Logger
import com.heytap.common.bean.DnsResponse
import com.heytap.common.interceptor.ICommonInterceptor
import com.heytap.common.interceptor.IDnsInterceptor
import com.heytap.common.util.isIpv4
import okhttp3.httpdns.IpInfo

class StrategyInterceptor(private val manager: HostStrategyManager, private val logger: Logger) : IDnsInterceptor {

    override fun intercept(chain: ICommonInterceptor.Chain): DnsResponse {
        val request = chain.request()
        val response = chain.proceed(request)
        if (!manager.isReady() || response.ipList.size < 2) return response
        val host = request.dnsIndex.j()
        val strategy = manager.resolveHost(host)
        val family: (IpInfo) -> Int = when (strategy) {
            STRATEGY_IPV4 -> { ip -> if (isIpv4(ip.ip)) 0 else 1 }
            STRATEGY_IPV6 -> { ip -> if (isIpv4(ip.ip)) 1 else 0 }
            else -> { _ -> 0 }
        }
        val ordered = response.ipList.sortedWith(
            compareByDescending<IpInfo> { manager.getAddressScore(it.ip.orEmpty()) }.thenBy(family)
        )
        logger.d(TAG, "$host strategy $strategy")
        return DnsResponse.Builder(request).ipList(ordered.toMutableList()).code(response.code).buildDnsResult()
    }

    companion object {
        private const val TAG = "StrategyInterceptor"
        const val STRATEGY_IPV4 = "ipv4"
        const val STRATEGY_IPV6 = "ipv6"
    }
}
