/*
 * A DnsFilter that filters nothing: both methods return the list they receive, unchanged.
 */
package com.dalreren.perftest

import java.net.InetAddress

import okhttp3.httpdns.IpInfo

class PassThroughDnsFilter : DnsFilter {
    override fun filterIps(inetAddresses: List<IpInfo>): List<IpInfo> {
        return inetAddresses
    }

    override fun filterInetAddresses(inetAddresses: List<InetAddress>): List<InetAddress> {
        return inetAddresses
    }
}
