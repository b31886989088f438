// Stand-in for the HeyTap network SDK's client settings (com.heytap.okhttp.extension.HeyConfig),
// which no registry serves. The builder keeps what it is given; the SDK's own OkHttp fork applies
// a HeyConfig through OkHttpClient.Builder.config, which the registry's OkHttp does not have, so
// HeyConfigInvoker finds no such method and the client stays a plain OkHttp client.
package com.heytap.okhttp.extension

import android.content.Context
import com.heytap.common.LogLevel
import com.heytap.common.Logger
import com.heytap.httpdns.env.ApiEnv
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.nearx.taphttp.statitics.HttpStatConfig

class HeyConfig private constructor(
    val httpDnsConfig: HttpDnsConfig?,
    val httpStatConfig: HttpStatConfig?,
    val env: ApiEnv,
    val logHook: Logger.ILogHook?,
    val logLevel: LogLevel,
    val appContext: Context
) {

    class Builder {
        private var httpDnsConfig: HttpDnsConfig? = null
        private var httpStatConfig: HttpStatConfig? = null
        private var env: ApiEnv = ApiEnv.RELEASE
        private var logHook: Logger.ILogHook? = null
        private var logLevel: LogLevel = LogLevel.LEVEL_WARNING

        fun useHttpDns(config: HttpDnsConfig): Builder = apply { httpDnsConfig = config }

        fun useHttpStat(config: HttpStatConfig): Builder = apply { httpStatConfig = config }

        fun setEnv(env: ApiEnv): Builder = apply { this.env = env }

        fun setLogHook(hook: Logger.ILogHook?): Builder = apply { logHook = hook }

        fun setLogLevel(level: LogLevel): Builder = apply { logLevel = level }

        fun build(context: Context): HeyConfig =
            HeyConfig(httpDnsConfig, httpStatConfig, env, logHook, logLevel, context.applicationContext)
    }
}
