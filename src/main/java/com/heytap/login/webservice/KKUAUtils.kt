/*
 * Builds an encoded v3 user-agent string stamped with the elapsedRealtime of its creation, caches
 * it and keeps it fresh. getKKUAV3 generates it synchronously on first use, promotes a newer
 * result left by the background refresh, and schedules a refresh once the entry outlives
 * intervalTimeout. Changing the age level or buuid clears both cached pairs so the next read
 * regenerates; the shared lock guards those pairs.
 */
package com.heytap.login.webservice

import android.content.Context
import android.os.Build
import android.os.DeadSystemException
import android.os.Process
import android.os.SystemClock
import com.heytap.browser.common.log.Log
import com.heytap.browser.tools.util.BuuidUtil
import com.heytap.browser.tools.util.HeytapIdUtil
import com.heytap.login.LoginManager
import com.heytap.struct.webservice.executor.AppExecutors
import com.dalreren.perftest.BackgroundTask
import com.dalreren.perftest.KkUserAgent

object KKUAUtils {
    const val TAG = "KKUAUtils"
    /**
     * Only stored when its timestamp is not -1, so a string generated before privacy authorization
     * is returned but not cached.
     */
    private var KKUA_V3: Pair<Long, String>? = null
    /**
     * Latest background refresh result, waiting for getKKUAV3 to promote it.
     */
    private var KKUATmpAsync: Pair<Long, String>? = null
    @Volatile
    private var isUpdateKKUAAsyncIng: Boolean = false
    /**
     * Set through setAgeLevel; while non-null, updateAgeLevel ignores login-derived levels.
     */
    private var businessAgeLevel: String? = null
    private var ageLevel: String? = null

    const val MIN_TIMEOUT = 3*60*1000 // 最小3*60*1000ms
    const val DEFAULT_TIMEOUT = 5*60*1000 // 默认5分钟刷新一次kkua
    private var intervalTimeout = DEFAULT_TIMEOUT
    private const val SETTTING = "setting_config"
    private const val KEY_BUUID = "buuid"
    private var buuid: Long = -1
    private val lock = Any()

    private fun checkSelfPermission(context: Context, permission: String?): Int {
        if (permission == null) {
            throw IllegalArgumentException("permission is null")
        }
        return context.checkPermission(
            permission, Process.myPid(), Process.myUid()
        )
    }

    /**
     * 从 sp 中获取 buuid
     */
    fun getAsyncBuuid(context: Context): Long {
        if (buuid == -1L) {
            buuid = context.getSharedPreferences(
                    SETTTING, Context.MODE_MULTI_PROCESS
            ).getLong(KEY_BUUID, 0)
        }
        return buuid
    }

    fun getBuuid(context: Context): Long {
        return if (buuid == -1L) {
            // Only lock is taken; lock also guards KKUA_V3, so reads of
            // buuid and the UA cache stay ordered.
            synchronized(lock) {
                if (buuid == -1L) {
                    buuid = context.getSharedPreferences(
                        SETTTING,
                        Context.MODE_MULTI_PROCESS
                    ).getLong(KEY_BUUID, 0)
                }
                return buuid
            }
        } else buuid
    }

    private fun generateKKUA(context: Context): Pair<Long, String> {
        BuuidUtil.setBuuid(getBuuid(context).toString())
        // Only when neither level is set is the level read from the login manager and normalized,
        // e.g. "UN_LOGIN" becomes "UNKNOWN".
        if (businessAgeLevel == null && ageLevel == null) {
            ageLevel =
                LoginManager.manager.userAgeLevel.getAgeLevel()
            KkUserAgent.getInstance().setAppLabel(ageLevel)
        }
        return getKKBrowserUAV3(context)
    }

    /**
     * 未同意隐私政策时时间戳记为 -1
     */
    private fun getKKBrowserUAV3(context: Context): Pair<Long, String> {
        val elapsedRealtime = if (HeytapIdUtil.isAuthorize()) {
            SystemClock.elapsedRealtime()
        } else -1L
        // DeadSystemException exists from API 24, so only there is it caught; the failure yields
        // (-1, ""), which getKKUAV3 returns without caching.
        return if (Build.VERSION.SDK_INT >= 24) {
            try {
                return Pair(
                    elapsedRealtime,
                    KkUserAgent.getInstance().encodeParams(context)
                )
            } catch (e: DeadSystemException) {
                Log.e(TAG, "KKUA_V3 failed")
                -1L to ""
            }
        } else {
            Pair(
                elapsedRealtime,
                KkUserAgent.getInstance().encodeParams(context)
            )
        }
    }

    /**
     * 去除imei字段
     */
    private fun removeImei(userAgent: String) : String {
        // 去除imei字段
        val imeiIndex = userAgent.split(Regex("imei"))
        val imei = imeiIndex.dropLastWhile { it.isEmpty() }.toTypedArray()
        // Expects "imei" followed later by ';'. Example: "a;imei(123);b" splits into "a;" and
        // "(123);b", giving "a;imei();b".
        return imei[0] + "imei();" + imei[1].substring(imei[1].indexOf(";") + 1,imei[1].length)
    }

    /**
     * Api  1、调用 该方法会在一定时间内自动刷新kkua  2、getKKUAV3()
     */
    fun autoUpdateKKUAAsync(context: Context) {
        KKUA_V3?.let {
            // Example: with the default 300000 ms, an entry stamped at 1000 ms is refreshed once
            // elapsedRealtime passes 301000; nothing happens while no entry is cached.
            if (it.first + intervalTimeout < SystemClock.elapsedRealtime()) {
                Log.i(TAG, "autoUpdateKKUAAsync")
                updateKKUAAsync(context)
            }
        }
    }

    fun getKKUAV3(context: Context) : String? {
        if (KKUA_V3 == null) {
            synchronized(lock) {
                // Another thread may have filled the cache while this one waited for the lock.
                KKUA_V3?.let {
                    return it.second
                }
                val tmp = KKUATmpAsync ?: generateKKUA(context)
                if (tmp.first != -1L) {
                    KKUA_V3 = tmp
                }
                Log.i(TAG, "new KKUA_V3 -> $tmp ；" + " ageLevel -> $ageLevel")
                KKUATmpAsync = null
                return tmp.second
            }
        }
        synchronized(lock) {
            // Promotes the background result only when its timestamp is newer, a missing side
            // counting as 0; the pending result is discarded either way.
            if ((KKUA_V3?.first ?: 0L) < (KKUATmpAsync?.first ?: 0L)) {
                KKUA_V3 = KKUATmpAsync
                Log.i(TAG, "refresh KKUA_V3 -> $KKUA_V3")
            }
            KKUATmpAsync = null
        }
        Log.d(TAG, "KKUA_V3 -> $KKUA_V3")
        autoUpdateKKUAAsync(context)
        return KKUA_V3?.second
    }

    fun updateKKUAAsync(context: Context) {
        // Skips scheduling while a refresh is in flight; the flag clears once the new pair is
        // stored.
        if (isUpdateKKUAAsyncIng) return
        isUpdateKKUAAsyncIng = true
        AppExecutors.runOnBackground(
            object : BackgroundTask("updateKKUA") {
                override fun run() {
                    val ua = generateKKUA(context)
                    synchronized(lock) {
                        KKUATmpAsync = ua
                    }
                    isUpdateKKUAAsyncIng = false
                }
            })
    }

    fun updateAgeLevel(ageLevel: String) {
        if (businessAgeLevel != null) return  // 如果存在上一级业务方传递的值，就不做保底逻辑处理了
        Log.i(TAG, "updateAgeLevel -> $ageLevel")
        val level = ageLevel.getAgeLevel()
        // Compared after normalizing, so switching between "" and "ANONYMOUS" does not reset the
        // cache.
        if (KKUAUtils.ageLevel != level) {
            KKUAUtils.ageLevel = level
            Log.i(TAG, "setAgeLevel -> $level")
            KkUserAgent.getInstance().setAppLabel(KKUAUtils.ageLevel)
            resetKKUA()
        }
    }

    fun setAgeLevel(ageLevel: String?) {
        if (businessAgeLevel == ageLevel) return
        businessAgeLevel = ageLevel
        // Clearing the business level also clears the derived one, so the next generation reads it
        // from the login manager again.
        if(businessAgeLevel == null) {
            KKUAUtils.ageLevel = null
        }
        KkUserAgent.getInstance().setAppLabel(businessAgeLevel)
        resetKKUA()
    }

    fun resetKKUA() {
        synchronized(lock) {
            KKUA_V3 = null
            KKUATmpAsync = null
        }
    }

    fun updateBuuid(context: Context, buuid: Long) {
        // Zero and unchanged values are ignored; a real change is persisted and invalidates the
        // cached string.
        if (buuid != 0L && buuid != KKUAUtils.buuid) {
            synchronized(lock) {
                Log.i(TAG, "updateBuuid, old buuid = ${KKUAUtils.buuid}, new buuid = ${buuid}")
                KKUAUtils.buuid = buuid
                context.getSharedPreferences(SETTTING, Context.MODE_MULTI_PROCESS)
                    .edit()
                    .putLong(KEY_BUUID, buuid)
                    .apply()
                resetKKUA()
            }
        }
    }

    // 空值及未登录、匿名、未初始化状态统一记为 UNKNOWN
    private fun String.getAgeLevel(): String {
        return when (this) {
            "", "UN_INIT", "ANONYMOUS", "UN_LOGIN" -> "UNKNOWN"
            else -> this
        }
    }

    fun setIntervalTimeout(timeout: Int) {
        // Example: 60000 is raised to MIN_TIMEOUT, 180000.
        val value = if (timeout <= MIN_TIMEOUT) {
            MIN_TIMEOUT
        } else timeout
        intervalTimeout = value
    }

}
