/*
 * Keeps the stacked red-dot state as a RedDotBean stored as JSON in AppSpStore, with a copy held
 * in memory that the cacheStale flag guards, plus a separate launcher badge count. Pushed contents
 * are parsed, applied by type onto the loaded bean, saved, and then announced with one broadcast
 * to UpdateRedDotReceiver. The mark, clear and increment helpers all load with getRedData, change
 * the bean and write it back with saveRedData. Each save marks the cache stale, so the next read
 * goes back to storage.
 */
package com.heytap.yoli.push.reddot

import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.heytap.common.utils.TimeUtils
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.app.constant.TabTypeHelper
import com.heytap.yoli.commoninterface.state.connector.IStatisticsParamsService
import com.heytap.yoli.push.UpdateRedDotReceiver
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.BadgeCountUtil
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.ProviderRegistry

/**
 * 叠加红点显示
 */
object RedDotUtil {
    private const val logTag = "RedDotUtil"

    /**
     * Both are lazy, so Gson and the context are only created on first use.
     */
    private val gsonLazy = lazy { Gson() }
    private val contextLazy = lazy { ContextListenerHub.getInstance().getContext() }
    private val gson: Gson get() = gsonLazy.value
    private val context: Context get() = contextLazy.value
    /**
     * True means cachedRedData cannot be returned as-is; starting true makes the first read go to
     * storage.
     */
    private var cacheStale = true

    const val withdrawType = "withdraw" // 福利提现；
    const val signInType = "signIn" // 福利签到；
    const val treasureBoxType = "treasureBox" // 福利宝箱；
    const val mealAllowanceType = "mealAllowance" // 通用领取补贴；
    const val contentUpdateType = "contentUpdate" // 内容红点 追剧与内容更新；


    @JvmStatic
    fun refreshCachedCount(context: Context, force: Boolean = false) {
        // shouldRefresh starts false, so without force the badge count is only re-read after
        // setShouldRefresh(true).
        if (force || shouldRefresh) {
            cachedCount = BadgeCountUtil.getBadgeCount(context)
        }
    }

    @JvmStatic
    fun saveRedData(data: RedDotBean) {
        // A failure in serializing, setting the badge or flushing the service is logged, not
        // thrown; cachedRedData has already been replaced by then.
        kotlin.runCatching {
            cachedRedData = data
            AppSpStore.setPushRedDot(gson.toJson(data))
            val context = this.context
            BadgeCountUtil.setBadgeCount(context, data.getTotalCount())
            // 刷新统计参数缓存
            val service =
                ProviderRegistry.getProvider(IStatisticsParamsService::class.java)
            service.flush()
        }.onFailure {
            ShortDramaLogger.logErrorMsg(logTag, "updateRedDot onFailure" + it.message)
        }
        // Set even on success, so the next getRedData deserializes from storage again instead of
        // returning the object just saved.
        cacheStale = true
    }

    @JvmStatic
    fun getRedData(forceRefresh: Boolean = false): RedDotBean {
        // The cache is used only when it is fresh and no refresh is forced; a null cache also
        // falls through to storage.
        if (!cacheStale && !forceRefresh) {
            cachedRedData?.let { cache ->
                ShortDramaLogger.logDebug(logTag) { "getRedData cache: $cache" }
                return cache
            }
        }
        return try {
            AppSpStore.getPushRedDot()
                .let { gson.fromJson(it, RedDotBean::class.java) }
                .also { data ->
                    ShortDramaLogger.logDebug(logTag) { "getRedData sp: $data" }
                    cachedRedData = data
                    cacheStale = false
                }
        } catch (throwable: Throwable) {
            ShortDramaLogger.logErrorMsg(logTag, "getRedData onFailure" + throwable.message)
            cacheStale = true
            RedDotBean()
        }
    }

    @JvmStatic
    fun getRedDotTypes(
        tabType: String,
    ): List<String> {
        val data = getRedData()
        // The theater tab can only show the content-update dot and the reward tab the welfare and
        // meal dots; any other tab shows none.
        val types = when (tabType) {
            TabTypeHelper.TabType.THEATER.type -> {
                if (isContentUpdateRed(data)) {
                    listOf(contentUpdateType)
                } else {
                    emptyList()
                }
            }

            TabTypeHelper.TabType.REWARD.type -> {
                mutableListOf<String>().apply {
                    val welfareRedDotCount = data.welfareRedDot?.redDotCount ?: 0
                    // redDotCount is capped at 1, so one active welfare sub-dot adds all three
                    // welfare types together.
                    if (welfareRedDotCount > 0) {
                        add(withdrawType)
                        add(signInType)
                        add(treasureBoxType)
                    }
                    val mealAllowanceCount =  data.mealAllowanceRedDot?.getRedCount() ?: 0
                    if (mealAllowanceCount > 0) {
                        add(mealAllowanceType)
                    }
                }
            }

            else -> emptyList()
        }
        return types
    }

    @JvmStatic
    fun getContentUpdateRedDot2(forceRefresh: Boolean = false): FunctionRedDotBean? = getRedData(forceRefresh).contentUpdateRedDot

    @JvmStatic
    fun getWelfareRedDot2(forceRefresh: Boolean = false): WelfareRedDotBean? = getRedData(forceRefresh).welfareRedDot

    @JvmStatic
    fun getMealAllowanceRedDot2(forceRefresh: Boolean = false): FunctionRedDotBean? = getRedData(forceRefresh).mealAllowanceRedDot

    @JvmStatic
    fun markContentUpdateShowed() {
        val mRedData = getRedData()
        // A missing content dot is skipped, but the bean is still saved.
        mRedData.contentUpdateRedDot?.isShowed = true
        saveRedData(mRedData)
    }

    @JvmStatic
    fun markAllRedDotsShowed() {
        val mRedData = getRedData()
        mRedData.welfareRedDot?.apply {
            withdrawRedDot?.isShowed = true
            signInRedDot?.isShowed = true
            treasureBoxRedDot?.isShowed = true
        }
        mRedData.mealAllowanceRedDot?.isShowed = true
        saveRedData(mRedData)
    }

    @JvmStatic
    fun clearNormalCount() {
        val mRedData = getRedData()
        mRedData.normalCount = 0
        saveRedData(mRedData)
    }

    fun isShouldRefresh() = shouldRefresh

    fun getCachedCount() = cachedCount

    fun setShouldRefresh(value: Boolean) {
        shouldRefresh = value
    }

    fun setCachedCount(value: Int) {
        cachedCount = value
    }

    @JvmStatic
    fun isContentUpdateRed(redData: RedDotBean) = (redData.contentUpdateRedDot?.getRedCount() ?: 0) > 0

    @JvmStatic
    fun hasWelfareRed(redData: RedDotBean) = (redData.welfareRedDot?.redDotCount ?: 0) > 0

    @JvmStatic
    fun applyRedDotContent(
        dotBean: RedDotContentBean,
        redData: RedDotBean,
    ) {
        // A zero or negative redDotNum is ignored, and nothing is saved for that item.
        if (dotBean.redDotNum <= 0) return
        when (dotBean.redDotType) {
            contentUpdateType -> {
                redData.contentUpdateRedDot = refreshFunctionRedDot(redData.contentUpdateRedDot)
            }

            withdrawType -> {
                // The welfare bean is created if it is missing, so a first welfare push still has
                // a place to store its sub-dot.
                redData.welfareRedDot = (redData.welfareRedDot ?: WelfareRedDotBean()).apply {
                    withdrawRedDot = refreshFunctionRedDot(withdrawRedDot)
                }
            }

            signInType -> {
                redData.welfareRedDot = (redData.welfareRedDot ?: WelfareRedDotBean()).apply {
                    signInRedDot = refreshFunctionRedDot(signInRedDot)
                }
            }

            treasureBoxType -> {
                redData.welfareRedDot = (redData.welfareRedDot ?: WelfareRedDotBean()).apply {
                    treasureBoxRedDot = refreshFunctionRedDot(treasureBoxRedDot)
                }
            }

            mealAllowanceType -> {
                redData.mealAllowanceRedDot =
                    refreshFunctionRedDot(redData.mealAllowanceRedDot)
            }

            else -> {}
        }
        // Saves once per content item; applyRedDotContents therefore writes storage once for each
        // item in its list.
        saveRedData(redData)
    }

    @JvmStatic
    fun applyRedDotContents(list: List<RedDotContentBean>) {
        val mRedData = getRedData()
        // All items change the same loaded bean, and the broadcast is sent once after the whole
        // list.
        list.forEach {
            applyRedDotContent(it, mRedData)
        }
        sendUpdateBroadcast()
    }

    @JvmStatic
    private fun refreshFunctionRedDot(functionRedDot: FunctionRedDotBean?): FunctionRedDotBean {
        val now = System.currentTimeMillis()
        // A dot that does not exist yet starts unshown and is stamped with the current time.
        val dot = functionRedDot ?: FunctionRedDotBean(false, now)
        // A dot last touched on an earlier day loses its shown flag, so it appears again. For
        // example, a dot shown yesterday and pushed again today becomes unshown, while one shown
        // earlier today stays shown.
        if (!TimeUtils.isToday(dot.mills)) {
            dot.isShowed = false
        }
        dot.mills = now
        return dot
    }

    @JvmStatic
    fun sendUpdateBroadcast() {
        val intent = Intent(context, UpdateRedDotReceiver::class.java)
        context.sendBroadcast(intent)
    }

    @JvmStatic
    fun parseRedDotContent(s: String?): RedDotContentBean? = runCatching { if (s != null) gson.fromJson(s, RedDotContentBean::class.java) else null }.getOrNull()

    fun incrementNormalCount() {
        val mRedData = getRedData()
        mRedData.normalCount++
        saveRedData(mRedData)
    }

    private var cachedRedData: RedDotBean? = null
    private var cachedCount: Int = 0
    private var shouldRefresh: Boolean = false
}
