/*
 * Tracks whether the user is in an ad-free period and publishes it as a LiveData that stays null
 * until first known, then holds true or false. requestRecordAdFreeTime reports a new period to the
 * repository, stores its start and end locally and sets the state to true. requestServerAdFreeTime
 * starts a coroutine loop that queries the repository, retries failures at one-second spacing and,
 * while ad-free, queries again once the remaining time has passed. The requesting flag allows one
 * loop at a time. onAppForeground runs a single extra query only while that loop is active.
 */
package com.heytap.yoli.shortDrama.adFree

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.component.api.IBaseUserPrivacyService
import com.heytap.yoli.component.network.entity.ResultData
import com.heytap.yoli.shortDrama.repository.IShortDramaRepository
import com.dalreren.perftest.AdFreeConfig
import com.dalreren.perftest.AppLifecycleListener
import com.dalreren.perftest.CoroutineBuilders
import com.dalreren.perftest.DispatcherProvider
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.Router
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * A process-wide singleton, so retryCount and the two times are shared by every caller and by the
 * loop coroutines; only the two flags are atomic.
 */
object AdFreeController : AppLifecycleListener {

    const val TAG = "AdFreeController"
    private const val QUERY_ACTION = "inflowFreeAdQuery"   // 查询免广接口
    private const val REPORT_ACTION = "inflowFreeAdReport" // 上报免广接口
    /**
     * With retryCount starting at 0, a failing query is retried while the count is below 5, so one
     * run of failures makes up to six repository calls: the first one plus five retries.
     */
    private const val MAX_RETRY_COUNT = 5
    private const val RETRY_DELAY_MS = 1_000L

    private var retryCount = 0
    /**
     * The router lookup runs on the first use of repository, not when the object loads; the `as`
     * cast throws ClassCastException if the service is not an IShortDramaRepository.
     */
    private val repositoryLazy = lazy {
        Router.getService("/short_drama/service/repo") as IShortDramaRepository
    }

    /**
     * Both stay 0 until requestRecordAdFreeTime succeeds; the end time is computed locally rather
     * than read from a query.
     */
    private var adFreeStartTime: Long = 0L
    private var adFreeEndTime: Long = 0L

    /**
     * null means unknown; canShowAdFree and requestServerAdFreeTime both treat null differently
     * from false.
     */
    private val adFreeState = MutableLiveData<Boolean>(null)
    // requesting 标记（幂等防重）
    private val requesting = AtomicBoolean(false)
    // 按需 同步app激活期间请求
    private val foregroundSyncing = AtomicBoolean(false)

    fun getAdFreeLiveData(): LiveData<Boolean> = adFreeState

    private val repository: IShortDramaRepository
        get() = repositoryLazy.value

    /**
     * postValue applies its value later on the main thread, so a state that was just posted may
     * not be visible here yet.
     */
    private fun isAdFreeSet(): Boolean {
        return getAdFreeLiveData().value != null
    }

    fun isAdFreeTime(): Boolean {
        return getAdFreeLiveData().value == true
    }

    // 循环请求：失败时按固定间隔重试，免广期间在剩余时间结束后再次查询
    private suspend fun requestServerAdFreeTimeInner() {
        ShortDramaLogger.e(TAG) { "requestServerAdFreeTime start" }
        val syncResult = requestSyncAdFreeTime()
        ShortDramaLogger.i(TAG, "requestServerAdFreeTime end result:${syncResult?.data}")
        val adFreeTimeSyncInfo = syncResult?.data
        // A null result, isSuccess not true, or null data all count as failure.
        if (syncResult?.isSuccess != true || adFreeTimeSyncInfo == null) {
            ShortDramaLogger.i(
                TAG,
                "requestServerAdFreeTime fail now retryCount = $retryCount,max retry time:$MAX_RETRY_COUNT"
            )
            // retryCount is reset after a successful query and when the retries run out, so each
            // run of failures gets its own five retries.
            if (retryCount < MAX_RETRY_COUNT) {
                delay(RETRY_DELAY_MS) // 1s
                ShortDramaLogger.i(
                    TAG,
                    "requestServerAdFreeTime retry execute on after DEFAULT_RETRY_TIME =1000"
                )
                retryCount++
                requestServerAdFreeTimeInner()
            } else {
                retryCount = 0
                // Clearing the flag lets a later requestServerAdFreeTime start a fresh loop; the
                // state keeps its previous value, which may still be null.
                requesting.set(false)
            }
            return
        }
        retryCount = 0
        // The remaining time is measured against the result's timestamp, not the device clock.
        val now = syncResult.timestamp
        // 如果不在免广时间,那就询问完毕
        if (adFreeTimeSyncInfo.adFreeStartTime <= 0L) {
            ShortDramaLogger.i(TAG, "requestServerAdFreeTime get server result adFree end")
            requesting.set(false)
            adFreeState.postValue(false)
            return
        }
        // 免广时间已到达上限
        val adFreeSurplusTime = adFreeEndTime - now
        if (adFreeSurplusTime <= 1_000L) {
            ShortDramaLogger.i(TAG, "requestServerAdFreeTime adFree time end")
            requesting.set(false)
            adFreeState.postValue(false)
            return
        }
        // 正常询问
        val intervalTime = adFreeSurplusTime
        ShortDramaLogger.i(TAG, "requestServerAdFreeTime adFree still left time = $intervalTime")
        // The loop keeps going until the server reports no period, the remainder is 1 s or less,
        // or the retries run out.
        delay(intervalTime)
        ShortDramaLogger.i(TAG, "requestServerAdFreeTime execute on after $intervalTime")
        // 下次来询问是否免广了
        requestServerAdFreeTimeInner()
    }

    // 同步免广信息
    private suspend fun requestSyncAdFreeTime(): ResultData<AdFreeTimeSyncResult>? {
        ShortDramaLogger.e(TAG) { "requestSyncAdFree call" }
        val result: ResultData<AdFreeTimeSyncResult>? = repository.syncFreeAdTime(
            reqType = QUERY_ACTION,
            adFreeTime = AdFreeConfig.adFreeTime
        )
        ShortDramaLogger.i(TAG, "requestSyncAdFree get result:${result?.data}")
        return result
    }

    // 是否展示免广视图
    fun canShowAdFree(contentExposeSize: Int): Boolean {
        if (!AdFreeConfig.enable) {
            ShortDramaLogger.i(TAG, "canShowAdFree return false: adFree not able")
            return false
        }
        if (ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java)
                .needsPrivacyConsent()
        ) {
            ShortDramaLogger.i(TAG, "canShowAdFree return false: useBasicFunctionMode")
            return false
        }
        if (!isAdFreeSet()) {
            ShortDramaLogger.i(TAG, "canShowAdFree return false: ad free not set")
            return false
        }
        // 展示免广条件：不在免广时间段 && 曝光条件满足
        if (isAdFreeTime()) {
            ShortDramaLogger.i(TAG, "canShowAdFree return false: now is adFree time")
            return false
        }
        // Example: with adFreeContentNumber 10, a size of 9 returns false and a size of 10 returns
        // true.
        if (contentExposeSize < AdFreeConfig.adFreeContentNumber) {
            ShortDramaLogger.i(
                TAG, "canShowAdFree return false: not expose enough content," +
                        "contentExposeSize = $contentExposeSize" +
                        ",adFreeContentNumber = ${AdFreeConfig.adFreeContentNumber}"
            )
            return false
        }
        ShortDramaLogger.i(TAG, "canShowAdFree return true")
        return true
    }

    // 开启n分钟免广
    suspend fun requestRecordAdFreeTime(): Boolean {
        ShortDramaLogger.e(TAG) { "requestRecordAdFree call" }
        // Only the data and its start time are checked here; isSuccess is not read.
        val result: ResultData<AdFreeTimeSyncResult>? =
            repository.syncFreeAdTime(reqType = REPORT_ACTION, adFreeTime = AdFreeConfig.adFreeTime)
        val data = result?.data
        ShortDramaLogger.i(TAG, "requestRecordAdFree get result:$data")
        if (data == null || data.adFreeStartTime <= 0L) {
            ShortDramaLogger.i(TAG, "requestRecordAdFree fail return false")
            return false
        }
        adFreeStartTime = data.adFreeStartTime
        // adFreeTime is taken as minutes; for example, 30 adds 1,800,000 ms to the start.
        adFreeEndTime = adFreeStartTime + AdFreeConfig.adFreeTime * 60 * 1000
        // setValue applies immediately but, as a LiveData rule, must run on the main thread, so
        // callers must resume there. This method neither starts the query loop nor touches
        // requesting.
        adFreeState.value = true
        ShortDramaLogger.i(TAG, "requestRecordAdFree update local info:${this}")
        return true
    }

    // 同步服务端免广信息（在协程中循环请求）
    fun requestServerAdFreeTime() {
        ShortDramaLogger.e(TAG) { "requestServerAdFreeTime call" }
        if (!AdFreeConfig.enable) {
            ShortDramaLogger.i(TAG, "requestServerAdFreeTime adFree not able return")
            return
        }
        if (ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java)
                .needsPrivacyConsent()
        ) {
            ShortDramaLogger.i(TAG, "requestServerAdFreeTime useBasicFunctionMode return")
            return
        }
        // 当前已设置且不在免广状态时（即已确认非免广状态，无需请求），跳过请求
        if (isAdFreeSet() && !isAdFreeTime()) {
            ShortDramaLogger.i(TAG, "requestServerAdFreeTime not in ad free return")
            return
        }
        // 防重复：如果已有请求在执行中，直接返回
        if (requesting.get()) {
            ShortDramaLogger.i(TAG, "requestServerAdFreeTime requesting return")
            return
        }
        // The flag is set before the launch and is cleared only in the loop's end branches, in
        // requestServerAdFreeTimeInner.
        requesting.set(true)
        CoroutineBuilders.launch(
            CoroutineScope(DispatcherProvider.dispatcher())
        ) {
            requestServerAdFreeTimeInner()
        }
    }

    // 按需同步免广信息(App激活期间)：这个时候当前的免广状态要么未知要么已经确保是免广或非免广
    override fun onAppForeground(lastFocusedActivity: Activity, isColdStart: Boolean) {
        // AdFreeConfig.enable is not checked here, but requesting can only be true after
        // requestServerAdFreeTime has passed that check.
        if (!ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java)
                .isPrivacyAgreed() ||
            ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java)
                .needsPrivacyConsent()
        ) {
            ShortDramaLogger.i(TAG, "onAppForeground requestSyncAdFreeTime not meet condition")
            return
        }
        // 如果是已经有同步请求：目前免广状态为未知状态，需要往服务端就可以询问
        if (foregroundSyncing.get() || !requesting.get()) {
            ShortDramaLogger.i(TAG, "onAppForeground requestSyncAdFreeTime not meet condition")
            return
        }
        foregroundSyncing.set(true)
        // 开始同步性的获取当前时间是否在免广时间段内
        CoroutineBuilders.launch(CoroutineScope(DispatcherProvider.dispatcher())) {
            // 查询当前免广状态
            val result = requestSyncAdFreeTime()
            val data = result?.data
            // 只有在查询到免广状态才进行更新数据
            if (result?.isSuccess == true && data != null) {
                if (data.adFreeStartTime > 0L) {
                    adFreeState.postValue(true)
                } else {
                    adFreeState.postValue(false)
                }
            }
            // The flag is reset after either outcome so that the next foreground event can sync
            // again.
            foregroundSyncing.set(false)
        }
    }

    /**
     * Used by the log line in requestRecordAdFreeTime to show the stored period.
     */
    override fun toString(): String {
        return "AdFreeController(" +
                "adFreeStartTime=$adFreeStartTime, " +
                "adFreeEndTime=$adFreeEndTime)"
    }
}
