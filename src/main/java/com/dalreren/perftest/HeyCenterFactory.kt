/*
 * Builds a HeyCenter networking core from a HeyTapConfig, wiring in a logger, shared services,
 * device info, optional HTTP statistics and HttpDns. The steps run in dependency order: the
 * SharedPreferences handle feeds DeviceInfo, HttpStatHelper and HttpDnsCore, and the IApkInfo
 * service is registered before the DNS config reads the app version from it. Shared services go
 * through HeyCenter.addService, while per-instance parts go through regComponent. A null config,
 * or a failure opening preferences, yields null.
 */
package com.dalreren.perftest

import android.content.Context
import android.content.SharedPreferences
import com.heytap.common.Logger
import com.heytap.common.iinterface.IApkInfo
import com.heytap.common.iinterface.IReqHeaderChain
import com.heytap.common.iinterface.IRequestHandler
import com.heytap.common.iinterface.IUrlParse
import com.heytap.common.iinterface.setDefaultUserAgent
import com.heytap.common.manager.ApkInfo
import com.heytap.common.manager.DeviceInfo
import com.heytap.common.manager.ProcessProperties
import com.heytap.common.util.NetAccessPermission
import com.heytap.common.util.default
import com.heytap.httpdns.HttpDnsCore
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatConfig
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import java.util.Locale

/**
 * Description HeyCenter构造工厂
 */
object HeyCenterFactory {

    fun createCenter(context: Context, config: HeyTapConfig?): HeyCenter? {
        // run and also are inline, so the return null in the catch below exits createCenter
        // itself, not just the lambda.
        return config?.run {
            //Logger相关逻辑
            val logger = Logger(ConfigConverter.toLogLevel(logLevel))
            logHook?.let { logger.setLogHook(ConfigConverter.toLogHook(it)) }
            HeyCenter(context, logger).also { heyCenter ->
                //UrlParseService
                HeyCenter.addService(IUrlParse::class.java, UrlParser())
                //requestHandlerFactory
                requestHandler?.let { requestConfig ->
                    HeyCenter.addService(IRequestHandler::class.java, ConfigConverter.toRequestHandler(requestConfig))
                }
                //IApkInfo
                HeyCenter.addService(IApkInfo::class.java, ApkInfo(context, logger))
                //属性设置
                val processSuffix = processName?.takeIf { it.isNotBlank() }?.let { "_$processName" }.orEmpty()
                val processName = this.processName?.takeIf { it.isNotBlank() }.orEmpty()
                val properties = ProcessProperties(context, logger, processName)
                // Every later component needs these preferences, so if opening them throws, the
                // error is logged and the caller gets null.
                val sp: SharedPreferences = try {
                    context.getSharedPreferences(properties.getPrefName(), Context.MODE_PRIVATE)
                } catch (e: Throwable) {
                    logger.e("HeyTap init", e.message.default())
                    return null
                }
                val device = DeviceInfo(context, logger, heyTapId, allUseGlsbKey, sp).also {
                    heyCenter.regComponent(com.heytap.common.iinterface.IDevice::class.java, it)
                }
                val dao = HttpDnsDao.getOrCreate(context, logger, properties.getProcessFlag(), processSuffix)
                //HttpStat相关逻辑
                statConfig?.takeIf { it.isEnable() }?.let {
                    heyCenter.regComponent(
                        HttpStatHelper::class.java,
                        HttpStatHelper(
                            heyCenter, HttpStatConfig(statConfig.isEnable(), null, statConfig.sampleRatio()),
                            sp, device
                        )
                    )
                }
                //HttpDns相关逻辑
                val regionConfig = RegionConfig(ConfigConverter.toApiEnv(apiEnv), region.uppercase(Locale.getDefault()))
                val dnsConfig = HttpDnsConfig(true, region, HeyCenter.getService(IApkInfo::class.java)?.appVersion().default(), true, enableDnUnitSet)
                val clientOptions = ClientOptions(false, "")
                val httpDns = HttpDnsCore(heyCenter, regionConfig, dnsConfig, clientOptions, dao, sp, null, null).also {
                    // Initialization runs only when network access is permitted, but the component
                    // is registered either way.
                    if (NetAccessPermission.hasAccessNetPermission()) {
                        it.initialize()
                    }
                    heyCenter.regComponent(com.heytap.common.iinterface.HttpDns::class.java, it)
                }
                //设置默认UserAgent
                heyCenter.setDefaultUserAgent(DnsConfig.getDnsServer())
                //为请求统一添加GSLB-OKHTTP请求头
                heyCenter.addRequestHeaderHandle(object : IReqHeaderChain {
                    // Runs per request, so the header carries whatever DnsConfig.getDnsServer()
                    // returns at that moment.
                    override fun addRequestHeader(url: String): Map<String, String> {
                        return mapOf("GSLB-OKHTTP" to DnsConfig.getDnsServer())
                    }
                })
            }
        }
    }
}
