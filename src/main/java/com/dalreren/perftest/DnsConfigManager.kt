package com.dalreren.perftest

import com.heytap.ipswitcher.StatHandler
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter

interface DnsConfigManager {

    companion object {
        /**
         * Every call builds a new HostStrategyManager, and no instance is shared.
         */
        fun create(): DnsConfigManager {
            return HostStrategyManager()
        }
    }

    /**
     * DnsResolver 是一个接口，用于解析主机名和 IP 地址
     */
    interface DnsResolver {

        /**
         * 根据IP地址获取IP评分
         *
         * @param ip
         * @return
         */
        fun getIpScore(ip: String): Int

        /**
         * 是否命中本地DNS分流策略
         *
         * @return
         */
        fun isLocalDnsEnabled(): Boolean

        /**
         * 根据主机名获取IP地址
         *
         * @param host
         * @param forceRefresh 是否强制刷新
         */
        fun getIpsForHost(host: String, forceRefresh: Boolean): String

        /**
         * 标记IP为失败
         * @param ip
         */
        fun markIpFailed(ip: String)
    }

    /**
     * A product's host config from the cloud: the strategy of each listed host, the addresses
     * marked as failed, and whether local DNS goes by it.
     */
    interface HostConfig {
        /** The strategy listed for the domain; null when the domain is not listed. */
        fun getIpArrayByDomain(domain: String, isWhiteCheck: Boolean): String?

        /** The score of an address: below 0 once it failed, 0 when nothing is known of it. */
        fun getScoreByCNIPV4(address: String): Int

        fun markIPInvalid(ip: String)

        /** Starts following the host list. */
        fun initHostWhiteList()

        val isEnableLocalDNS: Boolean
    }

    /**
     * Nullable as a whole, and its first element can also be null.
     */
    fun getVersionInfo(): Pair<String?, Int>?

    val statHandler: StatHandler?

    fun isReady(): Boolean

    /**
     * Sets the version number carried in the versionInfo pair.
     */
    fun setVersion(version: Int)

    /**
     * 判断域名是否在白名单中
     * @param domain 域名
     * @return boolean 是否在白名单中
     */
    fun isHostWhitelisted(domain: String): Boolean

    /**
     * 绑定云控与 HeyCenter
     *
     * @param cloudConfigCtrl
     * @param heytapCenter {@see HeyCenter}
     * @param productId
     */
    fun attach(cloudConfigCtrl: CloudConfigCtrl, heytapCenter: HeyCenter, productId: String = "")

    /**
     * Binds only HeyCenter, without the cloud config that attach also takes.
     */
    fun bindCenter(heytapCenter: HeyCenter)

    /**
     * 根据主机名获取IP地址
     * @param hostName 主机名
     * @return String 该主机对应的IP地址
     */
    fun resolveHost(hostName: String): String


}
