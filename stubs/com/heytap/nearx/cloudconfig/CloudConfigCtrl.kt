// Stand-in for the NearX cloud-config SDK's controller (com.heytap.nearx.cloudconfig.CloudConfigCtrl),
// which no registry serves. A product's controller is built with its id, server environment, build
// facts and hooks (statistics, errors, network, HTTP client) and the config parser that names the
// config code behind each config service interface. create() gives such an interface: its
// Observable methods stream the config's values, its other methods return the config's current
// value. Values arrive through onConfigUpdate (what a fetch from the config server delivers); this
// machine has no config server, so until something delivers one a config has no value and its
// streams stay quiet.
package com.heytap.nearx.cloudconfig

import android.content.Context
import com.heytap.common.LogLevel
import com.heytap.nearx.cloudconfig.api.ConfigParser
import com.heytap.nearx.cloudconfig.api.IExceptionHandler
import com.heytap.nearx.cloudconfig.api.IHttpClient
import com.heytap.nearx.cloudconfig.api.INetworkCallback
import com.heytap.nearx.cloudconfig.api.IStatisticHandler
import com.heytap.nearx.cloudconfig.device.ApkBuildInfo
import com.heytap.nearx.cloudconfig.observable.Observable
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class CloudConfigCtrl private constructor(
    val context: Context,
    val productId: String,
    val env: Env,
    val logLevel: LogLevel,
    val buildInfo: ApkBuildInfo?,
    private val exceptionHandler: IExceptionHandler?,
    private val parser: ConfigParser?
) {
    private val values = ConcurrentHashMap<String, Any>()
    private val observers = ConcurrentHashMap<String, CopyOnWriteArrayList<(Any) -> Unit>>()

    /** The config code the parser names for a config service interface; "" when none. */
    fun configCode(service: Class<*>): String = parser?.configInfo(service)?.first.orEmpty()

    @Suppress("UNCHECKED_CAST")
    fun <T> create(service: Class<T>): T {
        val code = configCode(service)
        return Proxy.newProxyInstance(service.classLoader, arrayOf(service)) { proxy, method, args ->
            when {
                method.declaringClass == Any::class.java -> when (method.name) {
                    "equals" -> proxy === args?.getOrNull(0)
                    "hashCode" -> System.identityHashCode(proxy)
                    else -> "${service.name}[$code]"
                }
                Observable::class.java.isAssignableFrom(method.returnType) -> ConfigObservable(code)
                else -> values[code]
            }
        } as T
    }

    /** Takes a config's new value and hands it to the config's subscribers. */
    fun onConfigUpdate(configCode: String, value: Any) {
        values[configCode] = value
        observers[configCode]?.forEach { observer ->
            try {
                observer(value)
            } catch (e: Exception) {
                exceptionHandler?.onUnexpectedException("config $configCode observer failed", e)
            }
        }
    }

    private inner class ConfigObservable(private val code: String) : Observable<Any>() {
        override fun subscribe(onNext: (Any) -> Unit) {
            observers.getOrPut(code) { CopyOnWriteArrayList() }.add(onNext)
            values[code]?.let(onNext)
        }
    }

    class Builder {
        private var productId = ""
        private var env = Env.RELEASE
        private var logLevel = LogLevel.LEVEL_WARNING
        private var buildInfo: ApkBuildInfo? = null
        private var areaHost: DynamicAreaHost? = null
        private var statisticHandler: IStatisticHandler? = null
        private var sampleRatio = 0
        private var exceptionHandler: IExceptionHandler? = null
        private var httpClient: IHttpClient? = null
        private var networkCallback: INetworkCallback? = null
        private var parser: ConfigParser? = null
        private val services = mutableListOf<Class<*>>()

        fun productId(productId: String) = apply { this.productId = productId }

        fun areaHost(areaHost: DynamicAreaHost) = apply { this.areaHost = areaHost }

        fun apiEnv(env: Env) = apply { this.env = env }

        fun logLevel(logLevel: LogLevel) = apply { this.logLevel = logLevel }

        fun setBuildInfo(buildInfo: ApkBuildInfo) = apply { this.buildInfo = buildInfo }

        fun statisticHandler(handler: IStatisticHandler, sampleRatio: Int) = apply {
            this.statisticHandler = handler
            this.sampleRatio = sampleRatio
        }

        fun exceptionHandler(handler: IExceptionHandler) = apply { this.exceptionHandler = handler }

        fun setHttpClient(client: IHttpClient) = apply { this.httpClient = client }

        fun networkCallback(callback: INetworkCallback) = apply { this.networkCallback = callback }

        fun defaultConfigs(parser: ConfigParser, vararg services: Class<*>) = apply {
            this.parser = parser
            this.services.addAll(services)
        }

        fun build(context: Context): CloudConfigCtrl =
            CloudConfigCtrl(context.applicationContext ?: context, productId, env, logLevel, buildInfo, exceptionHandler, parser)
    }
}
