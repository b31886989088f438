/*
 * Keeps only non-loopback IPv4 entries from a resolved address list, in their original order, and
 * passes IpInfo lists through unchanged.
 */
package com.dalreren.perftest

import java.net.Inet4Address
import java.net.InetAddress

import okhttp3.httpdns.IpInfo

class Ipv4Filter : InetAddressFilter {
    override fun filterIpv4Addresses(inetAddresses: List<InetAddress>): List<InetAddress> {
        val result = ArrayList<InetAddress>()
        for (address in inetAddresses) {
            // An input that is empty, or holds only IPv6 or loopback addresses, yields an empty
            // list.
            if (address is Inet4Address && !address.isLoopbackAddress) {
                result.add(address)
            }
        }
        return result
    }

    override fun filterIpInfos(inetAddresses: List<IpInfo>): List<IpInfo> {
        return inetAddresses
    }
}
