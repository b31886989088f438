package com.heytap.httpdns

import android.content.SharedPreferences
import com.dalreren.perftest.ClientOptions
import com.dalreren.perftest.DnsCombineInterceptor
import com.dalreren.perftest.DomainWhiteInterceptor
import com.dalreren.perftest.RegionConfig
import com.dalreren.perftest.TraceSettingWrapper
import com.heytap.common.bean.DnsType
import com.heytap.common.iinterface.HttpDns
import com.heytap.httpdns.dns.DnsCombineLogic
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.whilteList.DomainWhiteEntity
import com.heytap.httpdns.whilteList.DomainWhiteLogic
import com.heytap.nearx.taphttp.core.HeyCenter
import okhttp3.httpdns.IpInfo
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService

/**
 * The HTTP DNS service of a center, over the stored HTTP DNS data: the white list of hosts it
 * serves (loaded by [initialize], grown by the hosts the server names), the failure record of each
 * stored address, and how often a failed connection to a served host may be retried (once for each
 * other stored address, at most [MAX_RETRY]). Database writes run on the given pool, else the
 * center's IO pool. On creation it puts its lookup steps on the center: the white-list check, then
 * the HTTP DNS answer from the stored addresses (all-net DNS when external DNS is on).
 */
class HttpDnsCore internal constructor(
    private val heyCenter: HeyCenter,
    val regionConfig: RegionConfig,
    val httpDnsConfig: HttpDnsConfig,
    val extDnsConf: ClientOptions,
    private val dao: HttpDnsDao,
    private val sp: SharedPreferences,
    private val traceSetting: TraceSettingWrapper?,
    private val executor: ExecutorService?
) : HttpDns {
    private val whiteList: MutableSet<String> = ConcurrentHashMap.newKeySet()

    @Volatile
    var isInitialized = false
        private set

    init {
        val logger = heyCenter.getLogger()
        heyCenter.addLookupInterceptors(DomainWhiteInterceptor(DomainWhiteLogic(dao, logger), logger))
        heyCenter.addLookupInterceptors(
            DnsCombineInterceptor(DnsCombineLogic(heyCenter, dao), logger, httpDnsConfig.enableHttpDns, extDnsConf.isExtDnsEnabled())
        )
    }

    fun initialize() {
        if (isInitialized) return
        whiteList.addAll(dao.getWhiteDomainList().map { it.host }.filter { it.isNotEmpty() })
        isInitialized = true
        heyCenter.getLogger().d(TAG, "initialized: ${whiteList.size} hosts, region ${regionConfig.region}")
    }

    override fun saveWhiteList(host: String) {
        if (host.isEmpty() || !whiteList.add(host)) return
        pool().execute { dao.addWhiteList(listOf(DomainWhiteEntity(host))) }
    }

    override fun markResponseResult(host: String, port: Int, ip: String, isSuccess: Boolean, details: String) {
        if (ip.isEmpty()) return
        pool().execute {
            val stored = storedAddresses(host).filter { it.ip == ip && (it.port == port || it.port == 0) }
            if (stored.isEmpty()) return@execute
            for (info in stored) {
                if (isSuccess) {
                    info.failCount = 0
                    info.failMsg = ""
                } else {
                    info.failCount = info.failCount + 1
                    info.failTime = System.currentTimeMillis()
                    info.failMsg = details
                }
            }
            dao.updateIpInfo(stored)
        }
    }

    override fun getMaxRetryTime(host: String): Int {
        if (!httpDnsConfig.enableHttpDns || host !in whiteList) return 0
        return (storedAddresses(host).size - 1).coerceIn(0, MAX_RETRY)
    }

    private fun storedAddresses(host: String): List<IpInfo> =
        dao.queryIpInfoByType(DnsType.TYPE_HTTP).values.flatten().filter { it.host == host }

    private fun pool(): ExecutorService = executor ?: HeyCenter.getIOExcPool()

    companion object {
        private const val TAG = "HttpDnsCore"
        const val MAX_RETRY = 3
    }
}
