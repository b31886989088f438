package com.dalreren.perftest

import java.net.InetAddress
import okhttp3.httpdns.IpInfo

/** Puts resolved addresses in the order they are tried. */
interface AddressSorter {
    fun sortInetAddresses(inetAddresses: List<InetAddress>): List<InetAddress>

    fun filterIpInfos(inetAddresses: List<IpInfo>): List<IpInfo>
}
