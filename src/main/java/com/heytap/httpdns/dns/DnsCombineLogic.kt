package com.heytap.httpdns.dns

import com.heytap.common.bean.DnsIndex
import com.heytap.common.bean.DnsType
import com.heytap.httpdns.HttpDnsDao
import com.heytap.nearx.taphttp.core.HeyCenter
import okhttp3.httpdns.IpInfo

/**
 * The HTTP DNS answer of a host from the stored data: the host's unit set (its first stored aug)
 * and its stored HTTP DNS addresses, those that failed fewer than [MAX_FAIL] times, least failed
 * first.
 */
class DnsCombineLogic internal constructor(private val heyCenter: HeyCenter, private val dao: HttpDnsDao) {

    /** The center this logic answers for. */
    fun heyCenter(): HeyCenter = heyCenter

    /** The unit set (null when none) and the usable addresses (null when none) of the index's host. */
    fun lookupHttpDns(dnsIndex: DnsIndex): Pair<String?, List<IpInfo>?> {
        val host = dnsIndex.j()
        val unitSet = dao.getDnUnitSet(host).firstOrNull()?.aug?.takeIf { it.isNotEmpty() }
        val addresses = dao.queryIpInfoByType(DnsType.TYPE_HTTP).values.flatten()
            .filter { it.host == host && it.failCount < MAX_FAIL }
            .sortedBy { it.failCount }
        return unitSet to addresses.ifEmpty { null }
    }

    companion object {
        const val MAX_FAIL = 3
    }
}
