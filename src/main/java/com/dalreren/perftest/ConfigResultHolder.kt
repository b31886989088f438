package com.dalreren.perftest

import com.heytap.yoli.commoninterface.maintab.viewmodel.bean.ConfigResult

/**
 * Holds the drama config the server sent last ([ConfigResult]); null until the first answer, so
 * readers fall back to their defaults.
 */
object ConfigResultHolder {

    @JvmStatic
    val instance: ConfigResultHolder
        get() = this

    @Volatile
    private var configResult: ConfigResult? = null

    @Volatile
    private var configSource: String? = null

    @JvmStatic
    fun getConfigResult(): ConfigResult? = configResult

    /** The source (openFrom) the kept config was requested under; null until a config is kept. */
    @JvmStatic
    fun getConfigSource(): String? = configSource

    @Volatile
    private var pendingSource: String? = null

    /** Notes the source (openFrom) a config request is about to be made under (PlatformViewModel.loadConfig). */
    @JvmStatic
    fun prepare(source: String) {
        pendingSource = source
    }

    /**
     * Keeps [result] as the current config, under the source prepared for its request (else the
     * current one); a null result (a failed request) keeps the old one.
     */
    @JvmStatic
    fun setConfigResult(result: ConfigResult?) {
        if (result != null) {
            configResult = result
            configSource = pendingSource ?: AppSession.getConfigParam()
        }
    }
}
