/*
 * Resolves a DNS request inside the interceptor chain. A forced-local flag or a positive tryExtDns
 * result passes the request on unchanged. Otherwise the two scene switches and a white-list flag
 * choose between the HttpDNS lookup, the all-net query, or no lookup. A non-empty IP list is
 * returned directly with code 100, and anything else proceeds down the chain.
 */
package com.dalreren.perftest

import com.heytap.common.Logger
import com.heytap.common.bean.DnsRequest
import com.heytap.common.bean.DnsResponse
import com.heytap.common.interceptor.ICommonInterceptor
import com.heytap.common.interceptor.IDnsInterceptor
import com.heytap.httpdns.allnetHttpDns.AllnetHttpDnsLogic
import com.heytap.httpdns.dns.DnsCombineLogic
import okhttp3.httpdns.IpInfo

class DnsCombineInterceptor(
    private val dnsCombineLogic: DnsCombineLogic,
    private val logger: Logger? = null,
    private val enableHttpDns: Boolean,//HTTPDNS 按场景开关
    private val allNetHttpDnsEnable: Boolean, //ALLNET-HTTPDNS 按场景开关
    val extDnsCallback: ExtDnsCallback? = null, //外部注入扩展Dns
) : IDnsInterceptor {
    companion object {
        const val TAG = "DnsCombineInterceptor"
    }

    /**
     * 执行DNS拦截器
     * @param chain 拦截链路
     * @return 处理后的DNS结果
     */
    override fun intercept(chain: ICommonInterceptor.Chain): DnsResponse {
        // Inside with, getBoolean, putString and dnsIndex all act on the incoming request.
        with(chain.request()) {
            // 检查是否强制使用本地DNS
            if (getBoolean(DnsRequestKeys.getCodeForceLocal(), false) || tryExtDns(this, extDnsCallback, dnsCombineLogic)) {
                logger?.i(TAG, "domain force local dns")
                // The || short-circuits, so tryExtDns runs only when force-local is false.
                return chain.proceed(this)
            }

            // 检查是否在HTTPDNS白名单中
            val inWhiteList = getBoolean(DnsRequestKeys.getCodeHostNotInWhiteList(), false)
            var ipList: Collection<IpInfo>?
            if (enableHttpDns && inWhiteList) {
                logger?.i(TAG, "enter domain unit and ipList")
                // The pair's first value is an optional domain-unit string and its second is the
                // IP list.
                val httpDns = dnsCombineLogic.lookupHttpDns(dnsIndex)
                if (httpDns.first != null) {
                    // This is written only when non-null, so a null unit leaves the request's
                    // existing value untouched.
                    putString(DnsRequestKeys.getDomainUnitSet(), httpDns.first!!)
                }
                ipList = httpDns.second
            } else if (allNetHttpDnsEnable) {
                // 白名单外域名处理：尝试全网DNS查询
                logger?.i(TAG, "dns unit ignore,for not in white list enter all net dns")
                ipList = AllnetHttpDnsLogic.b(dnsIndex.j(), url, !isHttpRetry)
            } else {
                // 白名单外且全网DNS未开启，直接放行
                logger?.i(TAG, "dns unit ignore,for not in white list and allNetHttpDnsEnable=$allNetHttpDnsEnable inWhite=$inWhiteList")
                // An empty list makes the check below delegate to chain.proceed.
                ipList = emptyList()
            }
            // This covers both a null and an empty list: for example, a lookup returning (null,
            // null) proceeds down the chain.
            return if (ipList.isNullOrEmpty()) {
                chain.proceed(this)
            } else {
                // The response is built from the same request with a mutable copy of the IPs.
                DnsResponse.Builder(chain.request())
                    .ipList(ipList.toMutableList())
                    .code(100)
                    .buildDnsResult()
            }
        }
    }

    /**
     * 根据请求配置选择合适的DNS解析
     * @param source 源请求
     * @return false则走正常链路
     */
    fun tryExtDns(source: DnsRequest, extDnsCallback: ExtDnsCallback?, dnsCombineLogic: DnsCombineLogic): Boolean {
        // An injected callback's canProbe decides alone, and AllnetHttpDnsLogic.a is used only
        // when no callback exists.
        return if (extDnsCallback != null) {
            extDnsCallback.canProbe(
                dnsCombineLogic.heyCenter().context,
                source.dnsIndex.j(),
                source.dnsIndex.k(),
                source.url
            )
        } else {
            AllnetHttpDnsLogic.a(
                dnsCombineLogic.heyCenter().context,
                source.dnsIndex.j(),
                source.dnsIndex.k(),
                source.url
            )
        }
    }
}
