/*
 * Holds process-wide mutable environment settings and turns them into URLs through UrlBuilder.
 * Callers set mode, env and region directly. getBaseUrl and getCdnUrl read env, while getHost
 * reads debugEnv instead, so changing env alone does not move the host.
 */
package com.dalreren.perftest

/**
 * App 环境配置
 */
object AppEnvConfig {
    object Mode {
        const val PROD = "prod"
        const val TEST = "test"
    }

    /**
     * Env and region codes are consecutive ints starting at 0.
     */
    object Env2 {
        const val ENV_ONE = 0
        const val ENV_TWO = 1
        const val ENV_THREE = 2
    }

    object Region2 {
        const val REGION_1 = 0
        const val REGION_2 = 1
        const val REGION_3 = 2
        const val REGION_4 = 3
        const val REGION_5 = 4
    }

    @JvmStatic
    var mode: String = Mode.PROD

    @JvmStatic
    var env: Int = Env2.ENV_ONE

    @JvmStatic
    var region: Int = Region2.REGION_1

    // 仅用于 getHost() 的环境 id
    @JvmStatic
    var debugEnv: Int = Env2.ENV_ONE

    @JvmStatic
    fun getHost(): String {
        return UrlBuilder.host(debugEnv, region)
    }

    @JvmStatic
    fun getBaseUrl(): String {
        return UrlBuilder.baseUrl(env, region)
    }

    @JvmStatic
    fun getCdnUrl(): String {
        return UrlBuilder.cdnUrl(env, region)
    }

    @JvmStatic
    fun isDebug(): Boolean {
        return UrlBuilder.isDebug()
    }
}
