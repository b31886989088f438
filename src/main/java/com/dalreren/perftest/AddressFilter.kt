package com.dalreren.perftest

import java.net.InetAddress
import okhttp3.httpdns.IpInfo

/** Keeps the IPv6 addresses of a lookup result. */
interface AddressFilter {
    fun filterIpv6(inetAddresses: List<InetAddress>): List<InetAddress>

    fun selectIps(inetAddresses: List<IpInfo>): List<IpInfo>
}
