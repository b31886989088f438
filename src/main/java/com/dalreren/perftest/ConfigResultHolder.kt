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

    @JvmStatic
    fun getConfigResult(): ConfigResult? = configResult

    /** Keeps [result] as the current config; a null result (a failed request) keeps the old one. */
    @JvmStatic
    fun setConfigResult(result: ConfigResult?) {
        if (result != null) {
            configResult = result
        }
    }
}
