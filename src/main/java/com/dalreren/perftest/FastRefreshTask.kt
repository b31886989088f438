/*
 * This task polls a server for fast-refresh config versions, but only while the network is up and
 * once a minimum gap has passed since the last successful request. The last request time and the
 * gap live in fields, or in the config store as strings when useStorage is set. onPollTime reads
 * that timing and, if it is due, calls NetRequest with this task as the callback. onSuccess
 * records new timing, notifies the listener registered for each returned module, and persists the
 * highest new version among registered modules, which the next poll sends.
 */
package com.dalreren.perftest

import android.content.Context
import com.heytap.config.serverconfig.bean.FastRefreshResult
import com.heytap.config.serverconfig.net.NetRequest

class FastRefreshTask constructor(context: Context) :
    BaseRequestTask<FastRefreshResult>(context) {

    companion object {
        private const val TAG = "FastRefreshTask"

        /**
         * Five minutes in milliseconds (300000).
         */
        private const val DEFAULT_REQUEST_GAP = 5 * 60 * 1000L
        private const val LAST_REQ_TIME_KEY = "fast_refresh_last_req_time"
        private const val REQ_GAP_KEY = "fast_refresh_req_gap"
        private const val LAST_VERSION_KEY = "fast_refresh_last_version"
    }

    private var useStorage: Boolean = false

    private var requestGap = 0L
    private var lastRequestTime = 0L
    private var pollingTime: Long? = null

    private val appContext: Context = context

    private val callbacks = HashMap<String, ConfigSyncListener>()

    /**
     * With storage, a missing or unparsable value gives 0, which makes the elapsed time huge, so
     * the next poll requests at once.
     */
    private fun readLastRequestTime(): Long {
        return if (useStorage) {
            getConfigStore()?.getString(LAST_REQ_TIME_KEY, "0")?.toLongOrNull() ?: 0L
        } else {
            lastRequestTime
        }
    }

    private fun readRequestGap(): Long {
        val pollingTime = pollingTime
        // An explicit polling time overrides both storage and the default, even when it is zero or
        // negative.
        pollingTime?.apply { return pollingTime }
        return if (useStorage) {
            // With storage on this reads REQ_GAP_KEY; a missing or unparsable value gives 0L.
            getConfigStore()?.getString(REQ_GAP_KEY, "0")?.toLongOrNull() ?: 0L
        } else {
            // requestGap starts at 0, so the first read falls back to the default here.
            if (requestGap <= 0) {
                requestGap = DEFAULT_REQUEST_GAP
            }
            requestGap
        }
    }

    /**
     * The gap is in milliseconds. For example, 600 s from the server gives 600000, while 0 gives
     * 300000. This runs only on success, so a failed request leaves the old time and the next poll
     * retries.
     */
    private fun saveRequestTiming(gap: Long) {
        requestGap = if (gap <= 0) DEFAULT_REQUEST_GAP else gap
        if (useStorage) {
            getConfigStore()?.putString(REQ_GAP_KEY, "$requestGap")
        }
        lastRequestTime = System.currentTimeMillis()
        if (useStorage) {
            getConfigStore()?.putString(LAST_REQ_TIME_KEY, "$lastRequestTime")
        }

    }

    override fun onPollTime() {
        Logger2.info(TAG, "onPollTime")
        if (!NetworkUtil2.isNetworkAvailable(appContext)) {
            Logger2.info(TAG, "onPollTime, network is unAvailable")
            return
        }
        val duringTime = readLastRequestTime()
        val requestGap = readRequestGap()
        Logger2.info(
            TAG,
            "onPollTime, during time : ${System.currentTimeMillis() - duringTime}, request gap : $requestGap"
        )
        // This check is strict. With a last request at 1000 and a gap of 300000, a request fires
        // only once now exceeds 301000.
        if (System.currentTimeMillis() - duringTime > requestGap) {
            // toLong throws on bad stored text, and the catch maps that to 0, so every returned
            // version then counts as new.
            val lastVersion = try {
                getConfigStore()?.getString(LAST_VERSION_KEY, "0")?.toLong() ?: 0L
            } catch (e: Exception) {
                0L
            }
            NetRequest.getInstance().requestFastRefresh(lastVersion, this)
        }
    }

    override fun onSuccess(
        data: FastRefreshResult,
        extra: String?,
        timeSeconds: Long
    ) {
        val listInfo = data.refreshConfigs
        Logger2.info(TAG, "requestFastRefresh, fastRefresh = $listInfo")
        saveRequestTiming(timeSeconds * 1000L)

        val lastVersion = try {
            getConfigStore()?.getString(LAST_VERSION_KEY, "0")?.toLong() ?: 0L
        } catch (e: Exception) {
            0L
        }
        var fastRefreshVersion = 0L

        listInfo.forEach {
            // Picks the highest version above the stored one among registered modules only. For
            // example, with a stored 5, registered a at 7 and b at 9, and unregistered c at 12,
            // the result is 9.
            if (callbacks.containsKey(it.module) && it.version > lastVersion && it.version > fastRefreshVersion) {
                fastRefreshVersion = it.version
            }
            // Each entry for a registered module notifies its listener, even when the version is
            // not newer.
            callbacks[it.module]?.onFastRefresh(it.version)

        }

        Logger2.info(
            TAG,
            "onFastRefreshResponse lastVersion : $lastVersion, fastRefreshVersion : $fastRefreshVersion"
        )

        // The stored version is only ever raised here; a response with nothing new leaves it as
        // is.
        if (fastRefreshVersion > 0L) {
            getConfigStore()?.putString(LAST_VERSION_KEY, "$fastRefreshVersion")
        }
    }

    fun registerCallback(module: String, callback: ConfigSyncListener) {
        callbacks.apply {
            synchronized(callbacks) {
                // Registering the same module again replaces its previous listener.
                put(module, callback)
            }
        }
    }

    fun setPollingTime(time: Long) {
        Logger2.info(TAG, "setPollingTime, time : $time")
        this.pollingTime = time
    }

    fun unregisterCallback(module: String) {
        callbacks.apply {
            synchronized(callbacks) {
                if (containsKey(module)) {
                    remove(module)
                }
            }
        }
    }

    override fun onNetworkChanged(available: Boolean, networkType: Int) {
        if(available){
            // Regaining the network polls at once, but still subject to the gap check.
            onPollTime()
        }
    }

    override fun onRequestError(code: Int, errMsg: String) {
        // Errors are only logged and timing is not saved, so the next poll or network change
        // retries.
        Logger2.warn(TAG, "$code,$errMsg")
    }
}
