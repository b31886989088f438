package com.dalreren.perftest

import com.google.gson.Gson
import com.heytap.yoli.commoninterface.maintab.viewmodel.bean.ConfigResult
import com.heytap.yoli.component.sp.SpManager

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

    /** The source (openFrom) the kept config was requested under; null when it is not known. */
    @JvmStatic
    fun getConfigSource(): String? = configSource

    /** Keeps [result] as the current config; a null result (a failed request) keeps the old one. */
    @JvmStatic
    fun setConfigResult(result: ConfigResult?) {
        if (result != null) {
            configResult = result
            configSource = AppSession.getConfigParam()
        }
    }

    private const val SP_NAME = "drama_config"
    private const val KEY_CONFIG_RESULT = "config_result"

    /** The config the server sent on an earlier run, as [applyConfig] saved it; null when none. */
    @JvmStatic
    fun loadSaved(): ConfigResult? = try {
        SpManager.getString(SP_NAME, KEY_CONFIG_RESULT, null)?.let { Gson().fromJson(it, ConfigResult::class.java) }
    } catch (e: Exception) {
        null
    }

    /** Before a fetch: takes [saved] as the current config while none is held yet. */
    @JvmStatic
    fun prepare(saved: ConfigResult?) {
        if (configResult == null && saved != null) {
            configResult = saved
        }
    }

    /** Applies the server's answer: held as the current config and saved for the next run. */
    @JvmStatic
    fun applyConfig(result: ConfigResult?) {
        result ?: return
        setConfigResult(result)
        SpManager.putString(SP_NAME, KEY_CONFIG_RESULT, Gson().toJson(result))
    }
}
