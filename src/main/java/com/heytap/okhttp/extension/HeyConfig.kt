package com.heytap.okhttp.extension

import android.content.Context
import com.heytap.common.LogLevel
import com.dalreren.perftest.ClientOptions
import com.dalreren.perftest.DnsTimeConfig
import com.dalreren.perftest.IPv6Config
import com.heytap.common.Logger
import com.heytap.common.iinterface.DetectListener
import com.heytap.common.iinterface.IUnexpectedCallback
import com.heytap.httpdns.env.ApiEnv
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.nearx.taphttp.statitics.HttpStatConfig
import java.io.File
import java.util.concurrent.ExecutorService

/**
 * The settings an HTTP client's extension is built with: the app context, HTTP DNS and call
 * statistics, the server environment and logging. The settings the builder doesn't set keep the
 * defaults below: no cloud-config product (so no cloud config, retry or GSLB rules), no IPv6
 * switcher, trace, QUIC, network detection or crash collection, no external DNS, the shared IO
 * pool and OkHttp's user agent.
 */
class HeyConfig private constructor(
    val context: Context,
    httpDnsConfig: HttpDnsConfig?,
    val statConfig: HttpStatConfig,
    val apiEnv: ApiEnv,
    val logHook: Logger.ILogHook?,
    val logLevel: LogLevel
) {
    /** HTTP DNS settings; HTTP DNS is off when the builder set none. */
    val httpDnsConfig: HttpDnsConfig = httpDnsConfig ?: HttpDnsConfig(false, "CN", "", false)
    val iPv6Config: IPv6Config = IPv6Config(false)
    val appTraceConfig: AppTraceConfig = AppTraceConfig()
    val extDnsConf: ClientOptions = ClientOptions(false, "")
    val dnsTimeConfig: DnsTimeConfig = DnsTimeConfig()
    val cloudProductId: String = ""
    val cloudRegion: String = ""
    val channelId: String = ""
    val builderNum: String = ""
    val appId: String = ""
    val heyTapId: String? = null
    val allUseGlsbKey: Boolean = false
    val threadPool: ExecutorService? = null
    val enableQuic: Boolean = false
    val enableNetDetect: Boolean = false
    val enableCollector: Boolean = false
    val detectListener: DetectListener? = null
    val unexpectedCallback: IUnexpectedCallback? = null
    val defUserAgent: String? = null
    /** 1 selects the open TLS session strategy; anything else the recommended one. */
    val sslStrategy: Int = 0
    /** Where TLS sessions are kept across starts; null keeps them in memory only. */
    val sslSessionCachePath: File? = null

    class Builder {
        private var httpDnsConfig: HttpDnsConfig? = null
        private var statConfig: HttpStatConfig = HttpStatConfig(false, null, 0)
        private var apiEnv: ApiEnv = ApiEnv.RELEASE
        private var logHook: Logger.ILogHook? = null
        private var logLevel: LogLevel = LogLevel.LEVEL_WARNING

        fun useHttpDns(config: HttpDnsConfig) = apply { httpDnsConfig = config }

        fun useHttpStat(config: HttpStatConfig) = apply { statConfig = config }

        fun setEnv(env: ApiEnv) = apply { apiEnv = env }

        fun setLogHook(hook: Logger.ILogHook?) = apply { logHook = hook }

        fun setLogLevel(level: LogLevel) = apply { logLevel = level }

        fun build(context: Context): HeyConfig =
            HeyConfig(context.applicationContext ?: context, httpDnsConfig, statConfig, apiEnv, logHook, logLevel)
    }
}
