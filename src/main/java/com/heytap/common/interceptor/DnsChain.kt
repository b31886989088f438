package com.heytap.common.interceptor

import com.heytap.common.bean.DnsRequest
import com.heytap.common.bean.DnsResponse
import com.heytap.common.bean.DnsType
import okhttp3.httpdns.IpInfo
import java.net.InetAddress
import java.net.UnknownHostException

/**
 * Runs a lookup through the interceptors in order; past the last one the system resolver answers
 * (code 0, addresses of DNS type local; none when the host doesn't resolve).
 */
class DnsChain(
    private val interceptors: List<IDnsInterceptor>,
    private val index: Int,
    private val request: DnsRequest
) : ICommonInterceptor.Chain {

    override fun request(): DnsRequest = request

    override fun proceed(request: DnsRequest): DnsResponse {
        if (index < interceptors.size) {
            return interceptors[index].intercept(DnsChain(interceptors, index + 1, request))
        }
        val host = request.dnsIndex.j()
        val port = request.dnsIndex.k()
        val addresses = try {
            InetAddress.getAllByName(host).toList()
        } catch (e: UnknownHostException) {
            emptyList()
        }
        val ipList = addresses.mapTo(mutableListOf()) { address ->
            IpInfo(host, DnsType.TYPE_LOCAL.value(), "", address.hostAddress ?: "", port)
        }
        return DnsResponse.Builder(request).ipList(ipList).code(0).buildDnsResult()
    }
}
