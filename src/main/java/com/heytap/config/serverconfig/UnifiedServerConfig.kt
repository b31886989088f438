package com.heytap.config.serverconfig

import android.content.Context
import android.text.TextUtils
import com.dalreren.perftest.ConfigChangeListener
import com.dalreren.perftest.ConfigSettings
import com.dalreren.perftest.ConfigStore
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.ServerConfigStore
import com.heytap.config.serverconfig.net.NetRequest
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The server config of one app: the values fetched from the config endpoint, kept in a
 * [ConfigStore], with listeners told which keys changed. A value set by the app itself is flagged
 * external and a fetch leaves it alone until the flags are cleared.
 */
class UnifiedServerConfig private constructor() {

    private var store: ConfigStore? = null
    private val listeners = CopyOnWriteArrayList<ConfigChangeListener>()

    fun setPersistentStrategy(store: ConfigStore) {
        this.store = store
    }

    fun init(context: Context, appId: String, settings: ConfigSettings) {
        store = settings.getConfigStore() ?: store ?: ServerConfigStore(context)
        NetRequest.getInstance().init(context, appId, settings)
    }

    fun addListener(listener: ConfigChangeListener) {
        listeners.addIfAbsent(listener)
    }

    fun setConfigValue(key: String, value: String) {
        val store = store ?: return
        store.putConfigs(mapOf(key to value))
        store.putBoolean(PREFIX_EXTERNAL + key, true)
        notifyChanged(listOf(key), emptyMap())
    }

    fun getString(key: String, default: String): String = store?.getConfig(key, default) ?: default

    fun getConfigKeys(): List<String> = store?.getAllConfigs()?.keys?.toList() ?: ArrayList()

    fun clearExternalFlags() {
        val store = store ?: return
        for (key in getConfigKeys()) {
            store.putBoolean(PREFIX_EXTERNAL + key, false)
        }
    }

    /** Fetches the configs now; the stored etag lets the server answer 304 when nothing changed. */
    fun updateConfigNow() {
        val store = store ?: return
        NetRequest.getInstance().requestConfigs(store.getString(KEY_ETAG, ""),
            object : NetRequest.ResultCallback<Map<String, String>> {
                override fun onSuccess(data: Map<String, String>, etag: String?, reqGap: Long) {
                    store.putString(KEY_ETAG, etag ?: "")
                    saveConfigs(store, data)
                }

                override fun onFailure(code: Int, message: String) {
                    Logger3.w(TAG, "updateConfigNow, code = $code, msg = $message")
                }
            })
    }

    /** Keys ending in "_sid" carry the sid of the key before it; old keys not sent are dropped. */
    private fun saveConfigs(store: ConfigStore, data: Map<String, String>) {
        val removed = store.getAllConfigs().keys.filter {
            !data.containsKey(it) && !store.getBoolean(PREFIX_EXTERNAL + it, false)
        }
        val configs = HashMap<String, String>()
        val sids = HashMap<String, String>()
        for ((key, value) in data) {
            if (key.endsWith(SUFFIX_SID)) {
                val name = key.removeSuffix(SUFFIX_SID)
                if (!TextUtils.equals(store.getSid(name, ""), value)) sids[name] = value
            } else if (!store.getBoolean(PREFIX_EXTERNAL + key, false)
                && !TextUtils.equals(store.getConfig(key, ""), value)) {
                configs[key] = value
            }
        }
        store.removeKeys(removed)
        store.putConfigs(configs)
        store.putSids(sids)
        notifyChanged((configs.keys + removed).toList(), sids)
    }

    private fun notifyChanged(keys: List<String>, sids: Map<String, String>) {
        if (keys.isEmpty()) return
        for (listener in listeners) {
            listener.onConfigChanged(keys, sids)
        }
    }

    companion object {
        private const val TAG = "UnifiedServerConfig"
        private const val PREFIX_EXTERNAL = "external."
        private const val SUFFIX_SID = "_sid"
        private const val KEY_ETAG = "config_last_md5"

        private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { UnifiedServerConfig() }

        @JvmStatic
        fun getLazyInstance(): UnifiedServerConfig = instance
    }
}
