/*
 * Adapts a host configuration to the DNS strategy interface and to network events. attach must run
 * first: it subscribes to HeyCenter events, loads the product's host config and creates the stat
 * handler. Until then every query returns its fallback. onEvent marks the IPs of failed
 * connections invalid, and bindCenter installs a lookup interceptor that consults this object.
 */
package com.dalreren.perftest

import com.heytap.common.Event
import com.heytap.common.iinterface.ICall
import com.heytap.common.iinterface.INetworkEvent
import com.heytap.ipswitcher.StatHandler
import com.heytap.ipswitcher.StrategyInterceptor
import com.heytap.ipswitcher.config.HostConfigCache
import com.heytap.ipswitcher.config.HostConfigManager
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.taphttp.statitics.StatisticCallback

import java.net.InetSocketAddress

class HostStrategyManager : DnsConfigManager, INetworkEvent {

    /**
     * Volatile so that values written by attach are visible to readers on other threads.
     */
    @Volatile
    override var statHandler: StatHandler? = null
        private set

    @Volatile
    private var hostConfig: DnsConfigManager.HostConfig? = null

    override fun isHostWhitelisted(domain: String): Boolean {
        // True when a host config is attached and lists the domain.
        return hostConfig?.getIpArrayByDomain(domain, true) != null
    }

    override fun attach(
        cloudConfigCtrl: CloudConfigCtrl,
        heytapCenter: HeyCenter,
        productId: String
    ) {
        // Registered before hostConfig is assigned; onEvent tolerates that gap through its
        // null-safe calls.
        heytapCenter.registerEvent(this)
        hostConfig = HostConfigCache.attach(productId, heytapCenter, cloudConfigCtrl).apply {
            initHostWhiteList()
        }
        statHandler = StatHandler(
            heytapCenter.context,
            HttpStatHelper.APP_CODE,
            heytapCenter.getComponent(StatisticCallback::class.java),
            heytapCenter.logger
        )
    }

    override fun resolveHost(hostName: String): String {
        // Falls back to the literal "default" when no config is attached or the config returns
        // null for the host.
        return hostConfig?.getIpArrayByDomain(hostName, false) ?: "default"
    }

    fun getAddressScore(address: String): Int {
        // An empty address or a missing config scores 0, and so does a null score from the config.
        if (address.isEmpty() || hostConfig == null) return 0
        return hostConfig?.getScoreByCNIPV4(address) ?: 0
    }

    override fun onEvent(event: Event, call: ICall, vararg obj: Any) {
        when (event) {
            Event.CONNECTION_FAILED -> {
                // Acts only when the first argument is an InetSocketAddress; an unresolved address
                // gives an empty IP and host.
                if (obj.isNotEmpty() && obj[0] is InetSocketAddress) {
                    val address = obj[0] as InetSocketAddress
                    val ip = address.address?.hostAddress ?: ""
                    hostConfig?.markIPInvalid(ip)
                    statHandler?.recordEvent(
                        "10002",
                        Pair("host", address.address?.hostName ?: ""),
                        Pair("address", ip)
                    )
                }
            }
            else -> {}
        }
    }

    override fun getVersionInfo(): Pair<String, Int>? {
        // Null unless the attached config is a HostConfigManager; setVersion likewise does nothing
        // otherwise.
        return (hostConfig as? HostConfigManager)?.hostListInfo
    }

    override fun setVersion(version: Int) {
        (hostConfig as? HostConfigManager)?.updateHostVersion(version)
    }

    override fun bindCenter(heytapCenter: HeyCenter) {
        heytapCenter.addLookupInterceptors(StrategyInterceptor(this, heytapCenter.logger))
    }

    override fun isReady(): Boolean {
        // False before attach.
        return hostConfig?.isEnableLocalDNS ?: false
    }

    fun onHostConfigChanged(config: DnsConfigManager.HostConfig) {
        // Intentionally empty.
    }
}
