/*
 * Builds a user-agent string from the KkUserAgent SDK and caches it process-wide. getUa returns
 * the cached value, building one under lock on first use. Once the cached value is older than
 * cacheTimeoutMs, UpdateKkuaTask rebuilds it on a background executor and leaves the result in
 * pendingUa for a later getUa to adopt. Pairs stamped -1 are never cached. A missing DUID posts
 * delayed background rebuilds. setClientId and clearCache drop both the cached and the pending
 * value.
 */
package com.heytap.login.yoli

import android.content.Context
import android.os.Build
import android.os.DeadSystemException
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.heytap.browser.common.log.Log
import com.heytap.browser.tools.util.BuuidUtil
import com.heytap.browser.tools.util.HeytapIdUtil
import com.heytap.browser.tools.util.KKUAUtil
import com.heytap.struct.webservice.executor.AppExecutors
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.BackgroundTask2
import com.dalreren.perftest.BuuidStore
import com.dalreren.perftest.KkUserAgent
import java.util.concurrent.atomic.AtomicInteger

object KKUAUtils {
    const val TAG = "KKUAUtils"
    private const val SETTING_CONFIG_NAME = "setting_config"
    private const val BUUID_KEY = "buuid"
    /**
     * Held by getUa, clearCache and UpdateKkuaTask while they touch cachedUa and pendingUa.
     */
    private val lock = Any()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Built on first encode; supplies the DUID stored in env config under key_duid to every
     * encodeWithDefaultIds call.
     */
    private val defaultIds by lazy {
        mutableMapOf<KKUAUtil.Key, String>(KKUAUtil.Key.DUID to AppSpStore.getEnvConfigValue("key_duid"))
    }
    /**
     * Counts the retries queryUaV3 has posted since the object was created.
     */
    private val retryCount = AtomicInteger(0)
    const val RETRY_DELAY_MS = 500L
    const val MAX_RETRY_COUNT = 20

    /**
     * Holds the elapsedRealtime at build time and the UA string; getUa keeps pairs stamped -1 out
     * of it.
     */
    private var cachedUa: Pair<Long, String>? = null
    private var pendingUa: Pair<Long, String>? = null
    private var ageLevel: String? = null
    private var clientId: String? = null
    @Volatile
    private var isUpdating: Boolean = false

    /**
     * For example, a UA built at elapsed 1,000,000 ms is refreshed by the first getUa after
     * 1,300,000 ms.
     */
    private var cacheTimeoutMs: Int = 5 * 60 * 1000
    const val CACHE_TIMEOUT_MS: Int = 5 * 60 * 1000
    const val SHORT_CACHE_TIMEOUT_MS: Int = 3 * 60 * 1000

    /**
     * Called before every build so that the SDK's parameter collection sees the stored BUUID.
     */
    private fun getBuuidAndForKKUA(context: Context) {
        val buuid = BuuidStore.getBuuid(context)
        BuuidUtil.setBuuid(buuid.toString())
    }

    private fun refreshAndFetch(context: Context): Pair<Long, String> {
        getBuuidAndForKKUA(context)
        return buildUaPair(context)
    }

    private fun buildUaPair(context: Context): Pair<Long, String> {
        val timestamp = if (HeytapIdUtil.isAuthorize()) {
            SystemClock.elapsedRealtime()
        } else {
            -1L
        }
        // DeadSystemException exists only from API 24, so only there is it caught; the failure
        // gives an empty UA stamped -1.
        return if (Build.VERSION.SDK_INT >= 24) {
            try {
                Pair(timestamp, queryUaV3(context))
            } catch (e: DeadSystemException) {
                Log.e(TAG, "KKUA_V3 failed")
                Pair(-1L, "")
            }
        } else {
            Pair(timestamp, queryUaV3(context))
        }
    }

    private fun queryUaV3(context: Context): String {
        val params = KkUserAgent.getInstance().collectParamsV3(context)
        val duidInKKUA = params.get(KKUAUtil.Key.DUID)
        val buuid = params.get(KKUAUtil.Key.BUUID)
        Log.i(TAG, "getKKBrowserUAV3FromSDK--buuid: $buuid")
        // The UA is still encoded and returned now. A rebuild is also posted 500 ms later, and
        // each rebuild that again finds no DUID posts another while the count is below 20.
        if (duidInKKUA.isNullOrEmpty()) {
            Log.w(TAG, "duidInKKUA is null or empty:$duidInKKUA")
            if (retryCount.get() < MAX_RETRY_COUNT) {
                mainHandler.postDelayed({
                    retryRefresh(context)
                }, RETRY_DELAY_MS)
                retryCount.incrementAndGet()
            }
        }
        return KkUserAgent.getInstance().encodeWithDefaultIds(context, defaultIds)
    }

    private fun retryRefresh(context: Context) {
        Log.i(TAG, "duidInKKUA is null or empty refresh")
        updateUaAsync(context)
    }

    private fun updateUaAsync(context: Context) {
        Log.i(TAG, "updateKKUAAsync isUpdateKKUAAsyncIng = $isUpdating")
        // A request that arrives while a task is pending is dropped; the pending task's result
        // serves both.
        if (isUpdating) {
            return
        }
        isUpdating = true
        AppExecutors.runOnBackground(UpdateKkuaTask("updateKKUA", context))
    }

    fun autoUpdate(context: Context) {
        val uaPair = cachedUa
        uaPair?.let {
            if (it.first + cacheTimeoutMs < SystemClock.elapsedRealtime()) {
                Log.i(TAG, "autoUpdateKKUAAsync")
                updateUaAsync(context)
            }
        }
    }

    fun getUa(context: Context): String? {
        // Checked without the lock first, then again inside it, because another thread may have
        // filled the cache in between.
        return if (cachedUa == null) {
            synchronized(lock) {
                if (cachedUa != null) {
                    return cachedUa!!.second
                }
                // Uses a finished background result before building on the caller's thread.
                val uaPair = pendingUa ?: refreshAndFetch(context)
                if (uaPair.first != -1L) {
                    //未授权或获取失败时首项为-1，此时不缓存
                    cachedUa = uaPair
                }
                Log.i(TAG, "new KKUA_V3 -> $uaPair ； ageLevel -> $ageLevel")
                pendingUa = null
                return uaPair.second
            }
        } else {
            synchronized(lock) {
                // Missing values count as 0. With cached at 1000 and pending at 2000, the pending
                // pair is swapped in; a pending -1 or null keeps the cache.
                if ((cachedUa?.first ?: 0L) < (pendingUa?.first ?: 0L)) {
                    cachedUa = pendingUa
                    Log.i(TAG, "refresh KKUA_V3 -> $cachedUa")
                }
                // The pending pair is cleared either way, so an older result is discarded.
                pendingUa = null
            }
            Log.d(TAG, "KKUA_V3 -> $cachedUa")
            // The current, possibly stale, UA is still returned; a refresh started here shows up
            // on a later call.
            autoUpdate(context)
            cachedUa?.second
        }
    }

    fun clearCache() {
        synchronized(lock) {
            cachedUa = null
            pendingUa = null
        }
    }

    fun setClientId(newClientId: String?) {
        if (clientId == newClientId) {
            return
        }
        clientId = newClientId
        if (newClientId == null) {
            //移除clientId时同时清空年龄段
            ageLevel = null
        }
        // Dropping the cache makes the next getUa build a UA carrying the new label.
        KkUserAgent.getInstance().setAppLabel(clientId)
        clearCache()
    }

    class UpdateKkuaTask(tag: String, val context: Context) : BackgroundTask2(tag) {
        override fun execute() {
            Log.i(TAG, "updateKKUAAsync execute KKUATmpAsync = $pendingUa")
            val uaPair = refreshAndFetch(context)
            synchronized(lock) {
                pendingUa = uaPair
            }
            // Reset only after pendingUa is published, so a new update cannot start before that.
            isUpdating = false
        }
    }


}
