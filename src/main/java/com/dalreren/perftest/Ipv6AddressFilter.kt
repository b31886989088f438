/*
 * Keeps only the non-loopback IPv6 entries of the resolved addresses, in a new list, and passes
 * IpInfo lists through unchanged.
 */
package com.dalreren.perftest

import java.net.Inet6Address
import java.net.InetAddress

import okhttp3.httpdns.IpInfo

/**
 * 自定义 IP 过滤器：仅保留非 loopback 的 IPv6 地址。
 */
class Ipv6AddressFilter : AddressFilter {
    override fun filterIpv6(inetAddresses: List<InetAddress>): List<InetAddress> {
        val result = mutableListOf<InetAddress>()
        inetAddresses.forEach {
            // IPv4 and loopback addresses such as ::1 are dropped, so an empty or IPv4-only input
            // yields an empty list.
            if (it is Inet6Address && !it.isLoopbackAddress) {
                result.add(it)
            }
        }
        return result
    }

    // IpInfo 列表原样返回，不做过滤。
    override fun selectIps(inetAddresses: List<IpInfo>): List<IpInfo> {
        return inetAddresses
    }
}
