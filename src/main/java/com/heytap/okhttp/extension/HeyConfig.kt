package com.heytap.okhttp.extension

import android.content.Context
import com.heytap.common.LogLevel
import com.heytap.common.Logger
import com.heytap.httpdns.env.ApiEnv
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.nearx.taphttp.statitics.HttpStatConfig

/**
 * The settings an HTTP client's extension is built with: the app context, HTTP DNS and call
 * statistics, the server environment and logging.
 */
class HeyConfig private constructor(
    val context: Context,
    val httpDnsConfig: HttpDnsConfig?,
    val statConfig: HttpStatConfig,
    val apiEnv: ApiEnv,
    val logHook: Logger.ILogHook?,
    val logLevel: LogLevel
) {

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
