package com.dalreren.perftest

import java.net.InetAddress
import okhttp3.httpdns.IpInfo

/** Filters the addresses and IP entries a DNS lookup gives. */
interface DnsFilter {
    fun filterIps(inetAddresses: List<IpInfo>): List<IpInfo>

    fun filterInetAddresses(inetAddresses: List<InetAddress>): List<InetAddress>
}
