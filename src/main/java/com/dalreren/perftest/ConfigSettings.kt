package com.dalreren.perftest

import okhttp3.CookieJar

/**
 * The settings of the server-config module (secret, store, cookie jar, UA, request URLs), built
 * from [getDefault] with [duplicate] and handed to the config, the static files and [com.heytap.config.serverconfig.net.NetRequest].
 * A null URL means the host from the server setting plus the request's own path.
 */
class ConfigSettings private constructor() {
    private var debugMode = false
    private var secret = ""
    private var debugBuild = false
    private var configStore: ConfigStore? = null
    private var preloadEnabled = true
    private var fallbackEnabled = true
    private var cookieJar: CookieJar? = null
    private var uaProvider: UaProvider? = null
    private var trackReporter: TrackReporter? = null
    private var configUrl: String? = null
    private var featureVersionUrl: String? = null
    private var staticFileListUrl: String? = null
    private var extraParamsProvider: ExtraParamsProvider? = null

    fun duplicate(): ConfigSettings = ConfigSettings().also {
        it.debugMode = debugMode
        it.secret = secret
        it.debugBuild = debugBuild
        it.configStore = configStore
        it.preloadEnabled = preloadEnabled
        it.fallbackEnabled = fallbackEnabled
        it.cookieJar = cookieJar
        it.uaProvider = uaProvider
        it.trackReporter = trackReporter
        it.configUrl = configUrl
        it.featureVersionUrl = featureVersionUrl
        it.staticFileListUrl = staticFileListUrl
        it.extraParamsProvider = extraParamsProvider
    }

    fun setDebugMode(debug: Boolean) { debugMode = debug }
    fun setSecret(secret: String) { this.secret = secret }
    fun setDebugBuild(debugBuild: Boolean) { this.debugBuild = debugBuild }
    fun setPersistentStrategy(store: ConfigStore?) { configStore = store }
    fun setPreloadEnabled(enabled: Boolean) { preloadEnabled = enabled }
    fun setFallbackEnabled(enabled: Boolean) { fallbackEnabled = enabled }
    fun setCookieJar(cookieJar: CookieJar?) { this.cookieJar = cookieJar }
    fun setUaProvider(provider: UaProvider?) { uaProvider = provider }
    fun setTrackReporter(reporter: TrackReporter?) { trackReporter = reporter }

    /** Debug mode asks the test host. */
    fun isTestEnv(): Boolean = debugMode
    fun getAppSecret(): String = secret
    fun getConfigStore(): ConfigStore? = configStore
    fun getCookieJar(): CookieJar? = cookieJar
    fun getUserAgentProvider(): UaProvider? = uaProvider
    fun getConfigUrl(): String? = configUrl
    fun getFeatureVersionUrl(): String? = featureVersionUrl
    fun getStaticFileListUrl(): String? = staticFileListUrl
    fun getExtraParamsProvider(): ExtraParamsProvider? = extraParamsProvider
    fun getTrackReporter(): TrackReporter? = trackReporter

    companion object {
        private val DEFAULT = ConfigSettings()

        @JvmStatic
        fun getDefault(): ConfigSettings = DEFAULT
    }
}
