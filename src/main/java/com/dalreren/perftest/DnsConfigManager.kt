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
     * Nullable as a whole, and its first element can also be null.
     */
    val versionInfo: Pair<String?, Int>?

    val statHandler: StatHandler?

    val isReady: Boolean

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
