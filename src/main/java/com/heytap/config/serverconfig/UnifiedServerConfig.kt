package com.heytap.config.serverconfig

import android.content.Context
import com.dalreren.perftest.ConfigChangeListener
import com.dalreren.perftest.ConfigSettings
import com.dalreren.perftest.ConfigStore
import com.dalreren.perftest.ConfigTask
import com.dalreren.perftest.ServerConfigStore
import com.heytap.config.serverconfig.net.NetRequest
import com.heytap.config.serverconfig.statistics.StatisticsHelper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The server config of one app: [ConfigTask] fetches the values from the config endpoint into a
 * [ConfigStore]; listeners are told which keys changed. A value set by the app itself is flagged
 * external until the flags are cleared.
 */
class UnifiedServerConfig private constructor() {

    private var store: ConfigStore? = null
    private var configTask: ConfigTask? = null
    private val listeners = CopyOnWriteArrayList<ConfigChangeListener>()

    fun setPersistentStrategy(store: ConfigStore) {
        this.store = store
    }

    fun init(context: Context, appId: String, settings: ConfigSettings) {
        val store = settings.getConfigStore() ?: store ?: ServerConfigStore(context)
        this.store = store
        StatisticsHelper.getInstance().setAppId(appId)
        settings.getTrackReporter()?.let { StatisticsHelper.getInstance().setCallback(it) }
        NetRequest.getInstance().init(context, appId, settings)
        configTask = ConfigTask(context).apply {
            setConfigStore(store)
            setConfigChangeListener(object : ConfigChangeListener {
                override fun onConfigChanged(changeConfigKeys: List<String>, sidMap: Map<String, String>) {
                    notifyChanged(changeConfigKeys, sidMap)
                }
            })
        }
    }

    fun addListener(listener: ConfigChangeListener) {
        listeners.addIfAbsent(listener)
    }

    fun setConfigValue(key: String, value: String) {
        val store = store ?: return
        store.putConfigs(mapOf(key to value))
        store.putBoolean(ConfigTask.PREFIX_EXTERNAL + key, true)
        notifyChanged(listOf(key), emptyMap())
    }

    fun getString(key: String, default: String): String = store?.getConfig(key, default) ?: default

    fun getConfigKeys(): List<String> = store?.getAllConfigs()?.keys?.toList() ?: ArrayList()

    fun clearExternalFlags() {
        val store = store ?: return
        for (key in getConfigKeys()) {
            store.putBoolean(ConfigTask.PREFIX_EXTERNAL + key, false)
        }
    }

    /** Fetches the configs now; the stored md5 lets the server answer 304 when nothing changed. */
    fun updateConfigNow() {
        configTask?.updateConfigs()
    }

    private fun notifyChanged(keys: List<String>, sids: Map<String, String>) {
        if (keys.isEmpty()) return
        for (listener in listeners) {
            listener.onConfigChanged(keys, sids)
        }
    }

    companion object {

        private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { UnifiedServerConfig() }

        @JvmStatic
        fun getLazyInstance(): UnifiedServerConfig = instance
    }
}
