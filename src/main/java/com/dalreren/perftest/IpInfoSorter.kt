/*
 * Orders resolved addresses so that non-loopback IPv4 entries come before all others, using one
 * shared comparator. IpInfo lists pass through unchanged.
 */
package com.dalreren.perftest

import java.net.Inet4Address
import java.net.InetAddress

import okhttp3.httpdns.IpInfo

import kotlin.collections.sortedWith

class IpInfoSorter : AddressSorter {

    override fun sortInetAddresses(inetAddresses: List<InetAddress>): List<InetAddress> {
        return inetAddresses.sortedWith(Ipv4FirstComparator.IPV4_FIRST)
    }

    override fun filterIpInfos(inetAddresses: List<IpInfo>): List<IpInfo> {
        return inetAddresses
    }

    class Ipv4FirstComparator : Comparator<InetAddress> {
        override fun compare(address1: InetAddress, address2: InetAddress): Int {
            val isIpv4Address1 = address1 is Inet4Address && !address1.isLoopbackAddress
            val isIpv4Address2 = address2 is Inet4Address && !address2.isLoopbackAddress

            // Addresses of the same kind compare equal; non-loopback IPv4 addresses are placed first
            return when {
                isIpv4Address1 == isIpv4Address2 -> 0
                isIpv4Address1 -> -1
                else -> 1
            }
        }

        companion object {
            /**
             * The comparator holds no state, so this one instance is reused for every sort.
             */
            val IPV4_FIRST = Ipv4FirstComparator()
        }
    }


}
