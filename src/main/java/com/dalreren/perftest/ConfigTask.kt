/*
 * Keeps a local config store in step with server-side configs. Polling, network reconnects and
 * fast-refresh versions trigger updateConfigs, whose results come back through onSuccess or
 * onFailure. fetchConfigs runs the same request through ConfigRequestCallback and reports a result
 * code and the elapsed time. parseConfigs diffs the server map against stored values, writes new
 * values and sids, deletes keys the server no longer sends, then notifies the listener and logs
 * hashes of the changed keys. The stored last MD5, last request time and fast-refresh version
 * carry state from one call to the next, and the setters take effect from the next poll or parse.
 */
package com.dalreren.perftest

import android.content.Context
import android.text.TextUtils

import com.heytap.config.serverconfig.bean.SettingConfigInfo
import com.heytap.config.serverconfig.net.NetRequest
import com.heytap.config.serverconfig.statistics.StatisticsHelper

class ConfigTask(context: Context) : BaseRequestTask<Map<String, String>>(context), ConfigSyncListener {

    companion object {

        private const val TAG = "ConfigTask"
        private const val SETTING_CONFIG_NAME = "settingConfig"
        /**
         * A server key ending in this suffix carries the sid for the config named by the rest of
         * the key; it is stored through putSids rather than putConfigs.
         */
        const val SUFFIX_SID = "_sid"
        /**
         * A stored Boolean under this prefix plus a config name marks that config as set
         * externally. Such configs are left out of the deletion diff and, when mockPriority is on,
         * are not overwritten.
         */
        const val PREFIX_EXTERNAL = "external."
        /**
         * Holds a millisecond timestamp string read by onPollTime. onFailure with code 304 sets it
         * to now, and onNetworkChanged can reset it to "0".
         */
        const val KEY_LAST_REQ_TIME = "config_last_req_time"
        /**
         * MD5 from the last parsed response, sent with every request.
         */
        private const val KEY_LAST_MD5 = "config_last_md5"
        /**
         * Last fast-refresh version seen by onFastRefresh.
         */
        private const val KEY_FAST_REFRESH_VERSION = "settingConfig_fast_refresh_last_version"

        /**
         * Maximum number of keys per logged batch in reportConfigChanges.
         */
        private const val BATCH_SIZE = 100
    }

    /**
     * Milliseconds that must pass since the last recorded request before onPollTime requests
     * again; at 0, any elapsed time triggers a request.
     */
    private var pollingInterval: Long = 0
    /**
     * When true, server values never overwrite a config flagged as external.
     */
    private var mockPriority = false
    private var configChangeListener: ConfigChangeListener? = null

    /**
     * Callback used by fetchConfigs. It parses data the same way as the task's own onSuccess, then
     * reports 0 or -1 with the milliseconds elapsed since requestStartTime. Unlike the task's
     * onFailure, it does not record a 304.
     */
    class ConfigRequestCallback(
        private val requestCallback: RequestCallback,
        private val requestStartTime: Long,
        private val task: ConfigTask
    ) :
        NetRequest.ResultCallback<Map<String, String>> {
        override fun onSuccess(data: Map<String, String>, md5: String?, nextPollingTime: Long) {
            task.parseConfigs(data, md5)
            requestCallback.onResult(0, System.currentTimeMillis() - requestStartTime)
        }

        override fun onFailure(code: Int, errMsg: String) {
            requestCallback.onResult(-1, System.currentTimeMillis() - requestStartTime)
        }
    }

    /**
     * changeKeys starts as all stored non-external keys, and each key the server sends is removed
     * from it, so what remains are deletions. Changed plain values go to newConfigs and
     * changeConfigs, and changed sids go to newSids under the key without its suffix. Example:
     * stored {a:1, b:2} and server {a:3, a_sid:x} give newConfigs {a:3}, newSids {a:x}, deleted
     * [b] and changeConfigs [a, b].
     */
    private fun parseConfigs(data: Map<String, String>, md5: String?) {
        //解析配置
        val configInfos = mutableListOf<SettingConfigInfo>()
        for ((key, value) in data) {
            configInfos.add(SettingConfigInfo(key, value))
        }
        //存储本次请求的MD5
        getConfigStore()?.putString(KEY_LAST_MD5, md5)
        LogUtil.info(TAG, "parseConfigs, config : $configInfos")
        //获取本地老的非外部修改的配置
        val lastConfigs = getConfigStore()?.getAllConfigs()
        val allOldConfigs = LinkedHashMap<String, String>()
        var oldConfigs: Map<String, String>? = null
        if (lastConfigs != null) {
            for (entry in lastConfigs.entries) {
                val key = entry.key
                // Only entries without the external flag count as old configs, so externally set
                // keys are never queued for deletion here.
                if (getConfigStore()?.getBoolean("$PREFIX_EXTERNAL$key", false) == false) {
                    allOldConfigs[entry.key] = entry.value
                }
            }
            oldConfigs = allOldConfigs
        }
        val changeKeys = ArrayList<String>()
        if (oldConfigs != null) {
            changeKeys.addAll(oldConfigs.keys)
        }
        if (configInfos.isNotEmpty()) {
            val changeConfigs = ArrayList<String>()
            val newConfigBuilder = StringBuilder()
            val newConfigs = HashMap<String, String>()
            val newSids = HashMap<String, String>()
            for (i in configInfos.indices) {
                val name = configInfos[i].name
                val value = configInfos[i].value
                // Every key the server sends, whether skipped below or not, is taken out of the
                // deletion list.
                changeKeys.remove(name)
                if (mockPriority && getConfigStore()?.getBoolean("$PREFIX_EXTERNAL$name", false) == true) {
                    LogUtil.error(
                        TAG,
                        "parseConfigs, mockPriority and config[$name] from external, don't update from server"
                    )
                    continue
                }
                if (name.endsWith(SUFFIX_SID)) {
                    // Only the trailing "_sid" is removed, e.g. "a_sid" becomes "a".
                    val actualName = name.removeSuffix(SUFFIX_SID)
                    // Only a differing sid is queued, and a sid never enters changeConfigs by
                    // itself.
                    if (!TextUtils.equals(
                            getConfigStore()?.getSid(actualName, ""),
                            value
                        )
                    ) {
                        newSids[actualName] = value
                    }
                } else {
                    // Compared against the stored value with default ""; an equal value produces
                    // no write and no notification.
                    if (!TextUtils.equals(getConfigStore()?.getConfig(name, ""), value)) {
                        newConfigs[name] = value
                        newConfigBuilder.append(name).append(":").append(value).append(";")
                        changeConfigs.add(name)
                    }
                }
            }
            LogUtil.info(TAG, "parseConfigs, update config = $newConfigBuilder")
            LogUtil.info(TAG, "parseConfigs, delete config size = ${changeKeys.size}")
            LogUtil.info(
                TAG,
                "parseConfigs, change config size = ${changeConfigs.size}"
            )
            // Deleted keys are appended after updated ones, so listeners see updates first and
            // deletions last.
            if (changeKeys.size > 0) {
                changeConfigs.addAll(changeKeys)
                getConfigStore()?.removeKeys(changeKeys)
            }
            if (newConfigs.size > 0) {
                getConfigStore()?.putConfigs(newConfigs)
            }
            if (newSids.size > 0) {
                getConfigStore()?.putSids(newSids)
            }
            // The listener and the report run after the store writes above, so they read the new
            // state.
            if (changeConfigs.size > 0) {
                // A sid is passed only if its config value also changed or was deleted; a sid
                // change alone is stored but not announced. In the example above, {a:x} is passed
                // because a changed.
                val newChangeSids = LinkedHashMap<String, String>()
                for (entry in newSids.entries) {
                    if (changeConfigs.contains(entry.key)) {
                        newChangeSids[entry.key] = entry.value
                    }
                }
                configChangeListener?.onConfigChanged(changeConfigs, newChangeSids)
                reportConfigChanges(changeConfigs)
            }
        } else {
            // An empty server map deletes every stored non-external key without notifying the
            // listener.
            getConfigStore()?.removeKeys(changeKeys)
        }
    }

    /**
     * Logs changed keys in groups of BATCH_SIZE, with an MD5 per key over the app id, key, current
     * config and sid. For example, 250 keys give batches 0..100, 100..200 and 200..250, the last
     * cut short by the size check. Deleted keys are hashed after their removal from the store.
     */
    private fun reportConfigChanges(keys: ArrayList<String>) {
        LogUtil.info(TAG, "reportConfigChange, size : ${keys.size}")
        var start = 0
        while (start < keys.size) {
            var end = start + BATCH_SIZE
            if (end > keys.size) {
                end = keys.size
            }
            val subKeys = keys.subList(start, end)
            val changeKeys = StringBuilder()
            val changeHashKeys = StringBuilder()
            //生成keyHash
            for (subKey in subKeys) {
                changeKeys.append(subKey).append("&")
                val hashKey = Md5Util.md5String(
                    StatisticsHelper.getInstance().getAppId()
                            + subKey
                            + getConfigStore()?.getConfig(subKey, "")
                            + getConfigStore()?.getSid(subKey, "")
                )
                changeHashKeys.append(hashKey).append("&")
            }
            LogUtil.info(
                TAG,
                "reportConfigChange, keys = $changeKeys, hash = $changeHashKeys"
            )
            start += BATCH_SIZE
        }
    }

    override fun onPollTime() {
        LogUtil.info(TAG, "onPollTime")
        // Without a network, the poll is skipped and no time is recorded.
        if (!NetworkUtil2.isNetworkAvailable(context)) {
            LogUtil.info(TAG, "onPollTime, network is unAvailable, return")
            return
        }

        val lastRequestTime = getConfigStore()?.getString(KEY_LAST_REQ_TIME, "0")
        var lastReqTime: Long = 0 //上次请求时间
        if (lastRequestTime != null) {
            try {
                // An unparsable value leaves lastReqTime at 0, so the check below treats the last
                // request as very old.
                lastReqTime = lastRequestTime.toLong()
            } catch (e: Exception) {
                LogUtil.error(TAG, "onPollTime, lastRequestTime[$lastRequestTime] error: ${e.message}")
            }
        }

        val now = System.currentTimeMillis()
        LogUtil.info(TAG, "onPollTime, during time : ${now - lastReqTime}, polling time : $pollingInterval")
        // The comparison is strictly greater: with an interval of 60000 and exactly 60000 ms
        // elapsed, no request is made.
        if ((now - lastReqTime) > pollingInterval) {
            updateConfigs()
        }
    }

    override fun onNetworkChanged(available: Boolean, networkType: Int) {
        if (available) {
            //当网络重连时如果本地没有配置，则清除上次更新时间
            val map = getConfigStore()?.getAllConfigs()
            // Resetting to "0" makes now - 0 exceed any realistic interval, so the following
            // onPollTime requests immediately.
            if (map.isNullOrEmpty()) {
                getConfigStore()?.putString(KEY_LAST_REQ_TIME, "0")
            }
            // Called on every reconnect; when configs exist, it still honours the interval.
            onPollTime()
        }
    }

    override fun onFastRefresh(curVersion: Long) {
        var lastVersion: Long = 0
        try {
            // A malformed stored string throws and is logged, which leaves lastVersion at 0.
            lastVersion =
                getConfigStore()?.getString(KEY_FAST_REFRESH_VERSION, "0")?.toLong() ?: 0L
        } catch (e: Exception) {
            LogUtil.error(TAG, "onFastRefresh, lastVersion error: ${e.message}")
        }
        LogUtil.info(
            TAG,
            "onFastRefresh, lastVersion = $lastVersion, curVersion = $curVersion"
        )
        // The new version is stored before the comparison, so each version triggers at most one
        // refresh.
        if (curVersion > 0) {
            getConfigStore()?.putString(KEY_FAST_REFRESH_VERSION, curVersion.toString())
        }
        // Refreshes only when a positive earlier version exists and is lower. With last 3 and cur
        // 5 it fetches; with last 0 and cur 5 it only stores 5; with last 5 and cur 5 it does
        // nothing.
        if (lastVersion in 1..<curVersion) {
            updateConfigs()
        }
    }

    override fun onFailure(errorCode: Int, errMsg: String) {
        // Only code 304 records the current time as the last request, so polling then waits a full
        // interval. Other failures leave the time unchanged, and the next poll may retry at once.
        if (errorCode == 304) {
            getConfigStore()?.putString(KEY_LAST_REQ_TIME, System.currentTimeMillis().toString())
        }
    }

    fun fetchConfigs(callback: RequestCallback) {
        val requestStartTime = System.currentTimeMillis()
        NetRequest.getInstance().requestConfigs(
            getConfigStore()?.getString(KEY_LAST_MD5, ""),
            ConfigRequestCallback(callback, requestStartTime, this)
        )
    }

    /**
     * Sends the stored MD5 with this task as the callback; results return through onSuccess or
     * onFailure.
     */
    fun updateConfigs() {
        LogUtil.debug(TAG, "updateConfigs")
        NetRequest.getInstance().requestConfigs(
            getConfigStore()?.getString(KEY_LAST_MD5, ""),
            this
        )
    }

    override fun onSuccess(
        data: Map<String, String>,
        md5: String?,
        nextPollingTime: Long
    ) {
        // nextPollingTime is ignored; the polling interval comes only from setPollingInterval.
        parseConfigs(data, md5)
    }

    fun setConfigChangeListener(listener: ConfigChangeListener) {
        configChangeListener = listener
    }

    fun setMockPriority(priority: Boolean) {
        this.mockPriority = priority
    }

    fun setPollingInterval(pollingInterval: Long) {
        this.pollingInterval = pollingInterval
    }
}
