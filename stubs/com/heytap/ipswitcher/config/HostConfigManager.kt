// Stand-in for the HeyTap IP-switcher's host config (com.heytap.ipswitcher.config), which no registry
// serves. It follows the product's host list from its cloud config (the IPv6 switcher's config, the
// HostObservable service): each listed host's address strategy, the list's version, and the
// addresses whose connections failed. Local DNS goes by it once a non-empty list has arrived.
package com.heytap.ipswitcher.config

import com.dalreren.perftest.DnsConfigManager
import com.dalreren.perftest.HostObservable
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter
import java.util.concurrent.ConcurrentHashMap

class HostConfigManager(
    val productId: String,
    private val heyCenter: HeyCenter,
    private val cloudConfigCtrl: CloudConfigCtrl
) : DnsConfigManager.HostConfig {
    private val strategies = ConcurrentHashMap<String, String>()
    private val failedIps: MutableSet<String> = ConcurrentHashMap.newKeySet()

    @Volatile
    private var started = false

    @Volatile
    private var hostVersion = -1

    @Volatile
    override var isEnableLocalDNS: Boolean = false
        private set

    /** The host list's config code and version (-1 until one is set). */
    val hostListInfo: Pair<String, Int>
        get() = Pair(cloudConfigCtrl.configCode(HostObservable::class.java), hostVersion)

    override fun initHostWhiteList() {
        if (started) return
        started = true
        cloudConfigCtrl.create(HostObservable::class.java).observeHosts().subscribe { hosts ->
            onHosts(hosts)
        }
    }

    private fun onHosts(hosts: List<HostEntity>?) {
        val listed = hosts.orEmpty().filter { it.host.isNotBlank() }
        strategies.clear()
        listed.forEach { strategies[it.host] = it.strategy.orEmpty() }
        isEnableLocalDNS = listed.isNotEmpty()
        heyCenter.getLogger().d(TAG, "host list of $productId: ${listed.size} hosts")
    }

    override fun getIpArrayByDomain(domain: String, isWhiteCheck: Boolean): String? = strategies[domain]

    override fun getScoreByCNIPV4(address: String): Int = if (address in failedIps) -1 else 0

    override fun markIPInvalid(ip: String) {
        if (ip.isNotEmpty()) failedIps.add(ip)
    }

    fun updateHostVersion(version: Int) {
        hostVersion = version
    }

    companion object {
        private const val TAG = "HostConfigManager"
    }
}
