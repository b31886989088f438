package com.dalreren.perftest

import java.net.InetAddress
import okhttp3.Dns

/**
 * The track uploads' DNS. This machine has no DNS service of its own, so hosts are looked up
 * through the system resolver.
 */
class DnsResolver : Dns {
    override fun lookup(hostname: String): List<InetAddress> = Dns.SYSTEM.lookup(hostname)
}
