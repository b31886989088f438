package com.dalreren.perftest

import java.net.InetAddress
import okhttp3.httpdns.IpInfo

/** Keeps the IPv4 addresses of a lookup result. */
interface InetAddressFilter {
    fun filterIpv4Addresses(inetAddresses: List<InetAddress>): List<InetAddress>

    fun filterIpInfos(inetAddresses: List<IpInfo>): List<IpInfo>
}
