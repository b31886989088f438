/*
 * Decides, at most once per calendar day, whether to show a retention dialog on the drama detail
 * page and which kind. loadRetentionData first fetches the task configuration on a background
 * dispatcher. When the user is not on a welfare path and the recommend switch is on, it also
 * fetches a recommend page list, and it stores both results on the main dispatcher. startRetention
 * then reads this cached state. Red packet users get a welfare dialog, welfare time users get one
 * after gold and watch time checks, and everyone else gets the recommend dialog if at least three
 * items are loaded. The two lazily built managers own the dialogs: release dismisses both, and
 * isRetentionAvailable asks both whether their dialog is showing.
 */
package com.heytap.yoli.shortDrama.retention.core

import android.view.LayoutInflater
import com.heytap.common.utils.TimeUtils
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.video.unified.biz.entity.EpiPosition
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.commoninterface.data.drawer.DrawerItemInfo
import com.heytap.yoli.commoninterface.data.list.PageListInfo
import com.heytap.yoli.commoninterface.data.welfare.TaskConfigData
import com.heytap.yoli.shortDrama.retention.constant.RetentionContentType
import com.heytap.yoli.shortDrama.retention.constant.RetentionUIStyle
import com.heytap.yoli.shortDrama.retention.ui.RecommendRetentionManager
import com.heytap.yoli.shortDrama.retention.ui.WelfareRetentionManager
import com.heytap.yoli.shortDrama.utils.ShortDramaWelfareManager
import com.heytap.yoli.shortDrama.viewmodel.ShortDramaDetailViewModel
import com.dalreren.perftest.AppSession
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.CoroutineBuilders
import com.dalreren.perftest.DebugConfig
import com.dalreren.perftest.DispatcherProvider2
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.Logger2
import com.dalreren.perftest.RetentionDialogConfigManager
import com.dalreren.perftest.RetentionDialogListener
import com.dalreren.perftest.RewardConfig
import com.dalreren.perftest.ShortDramaConfigManager
import com.dalreren.perftest.getPageSessionId
import com.melvalor.drama.widget.followdrama.FollowDramaWidgetManager
import kotlinx.coroutines.CoroutineScope

/**
 * 留存控制器 - 支持福利和推荐内容的统一留存
 */
class RetentionController(
    private val itemContext: ItemContext,
    private val viewModel: ShortDramaDetailViewModel,
) {
    /**
     * Tag used for every log line written by this controller.
     */
    companion object {
        const val TAG = "RetentionController"
    }
    
    /**
     * 任务配置数据
     */
    private var taskConfig: TaskConfigData? = null

    /**
     * 推荐内容列表（用于推荐短剧留存）
     */
    private var pageListInfo: PageListInfo? = null
    
    /**
     * 获取任务配置数据
     */
    fun getTaskConfig(): TaskConfigData? = taskConfig

    /**
     * 设置任务配置数据
     */
    fun setTaskConfig(config: TaskConfigData?) {
        // A null config makes isRewardSupported and isRedPacketUser both false, so startRetention
        // then skips both welfare branches and can only reach the recommend path.
        taskConfig = config
    }

    /**
     * 福利留存管理器
     */
    private val welfareRetentionManager by lazy {
        // Created on first access. Because release touches both managers, calling release builds
        // any manager that was never used.
        WelfareRetentionManager(this, itemContext)
    }
    
    /**
     * 推荐内容留存管理器
     */
    private val recommendRetentionManager by lazy {
        RecommendRetentionManager(this, itemContext)
    }
    
    /**
     * 释放资源
     */
    fun dispose() {
        // Same as release; both dismiss the recommend dialog first and then the welfare dialog.
        release()
    }
    
    /**
     * 释放资源
     */
    fun release() {
        // 销毁推荐留存对话框
        recommendRetentionManager.dismissRetentionDialog()
        // 销毁福利留存对话框
        welfareRetentionManager.dismissDialog()
    }
    
    /**
     * 获取推荐内容列表（用于判断是否显示推荐留存）
     * @return 推荐内容列表，如果无数据则返回null
     */
    fun getRecommendContents(): List<DrawerItemInfo>? {
        // Only the first element's contents are used. The result is null when nothing is loaded
        // yet, when elements is null or empty, or when that element has no contents.
        return pageListInfo?.elements?.takeIf { it.isNotEmpty() }?.get(0)?.contents
    }

    /**
     * 加载留存数据
     * 只在当日未展示过留存时加载
     */
    fun loadRetentionData() {
        // Compares the persisted retention display time with the current day; this method only
        // reads that time and never writes it.
        if (!isNotShownToday()) {
            if (DebugConfig.DEBUG) Logger2.debug(TAG, "loadRetentionData has shown today do nothing")
            return
        }
        // Both network calls run off the main thread, and each result is handed back to the main
        // dispatcher before it is stored.
        CoroutineBuilders.launch(CoroutineScope(DispatcherProvider2.getDefault())) {
            // The task config is fetched only once; later calls reuse the stored value and go
            // straight to the recommend check.
            if (getTaskConfig() == null) {
                val result = viewModel.getTaskConfig(getPageSessionId(itemContext))
                if (DebugConfig.DEBUG) Logger2.debug(TAG, "loadRetentionData getWelfareRetentionInfo result = $result")
                CoroutineBuilders.withContext(DispatcherProvider2.getMain()) {
                    setTaskConfig(result)
                }
            }
            // Runs after withContext has returned, so the freshly stored config already decides
            // whether this user is on a welfare path.
            if (!isRecommendEligible()) return@launch
            // A missing drama info sends empty strings for id and source; the last argument is a
            // fixed scene key.
            val pageList = viewModel.getPageListInfo(
                viewModel.getDramaInfo()?.id ?: "",
                viewModel.getDramaInfo()?.source ?: "",
                getPageSessionId(itemContext),
                "page_inner_flow"
            )
            if (DebugConfig.DEBUG) Logger2.debug(TAG, "loadRetentionData getRecommendRetentionInfo result = $pageList")
            CoroutineBuilders.withContext(DispatcherProvider2.getMain()) {
                pageListInfo = pageList
            }
        }
    }

    /**
     * 检查是否满足推荐留存条件
     * - 推荐内容尚未加载
     * - 非红包新福利用户
     * - 非老福利用户
     * - 推荐留存开关为开
     * @return true 满足条件，准备加载推荐内容；false 不满足
     */
    private fun isRecommendEligible(): Boolean {
        // A non-null pageListInfo stops a refetch. For example, if reward is supported and the
        // user is a red packet user, this returns false and nothing is fetched. If reward is not
        // supported, both welfare flags are ignored and only the switch matters.
        return pageListInfo == null &&
        !(isRewardSupported() && (isRedPacketUser() || isWelfareTimeUser())) &&
        isSwitchOn(RetentionContentType.RECOMMEND)
    }
    
    /**
     * 启动留存
     * 
     * @param layoutInflater LayoutInflater
     * @param dramaInfo 短剧信息
     * @param epiPosition 集数位置
     * @param retentionListener 留存监听器
     * @return 是否成功启动留存
     */
    fun startRetention(
        layoutInflater: LayoutInflater,
        dramaInfo: ShortDramaInfo?,
        epiPosition: EpiPosition?,
        retentionListener: RetentionDialogListener? = null
    ): Boolean {
        // 判断是否已经展示过留存，如果展示过则不展示
        if (!isNotShownToday()) {
            // The same daily gate as loadRetentionData, applied again because a dialog may already
            // have been shown since the data was loaded.
            ShortDramaLogger.logInfoMsg(TAG, "startRetention has shown today return false")
            return false
        }
        
        // 判断福利功能是否开启
        val isRewardEnabled = isRewardSupported()
        
        // 1. 如果福利功能开启，且当前用户是新福利用户
        if (isRewardEnabled && isRedPacketUser()) {
            // 1.1 新福利用户，判断福利留存开关在当前场景是否开启
            if (!isSwitchOn(RetentionContentType.WELFARE)) {
                ShortDramaLogger.logInfoMsg(TAG, "startRetention red packet user switch off return false")
                return false
            }
            // 1.2 新福利用户，判断当前用户是否有金币
            if (hasGold()) {
                ShortDramaLogger.logInfoMsg(TAG, "startRetention red packet user show claim")
                // 有金币，显示可领取弹窗
                return welfareRetentionManager.showDialog(
                    layoutInflater,
                    dramaInfo,
                    epiPosition,
                    retentionListener,
                    RetentionUIStyle.WELFARE_MEET_CLAIM_V1
                )
            } else {
                // True when the welfare manager currently holds a subtask, meaning the user has a
                // task still running.
                val isUnfold = ShortDramaWelfareManager.getInstance().getCurrentSubTask() != null
                if (isUnfold) {
                    ShortDramaLogger.logInfoMsg(TAG, "startRetention red packet user show waiting claim")
                    // 无金币但有任务，显示待领取弹窗
                    val style = if (!isSwitchEnabled() && FollowDramaWidgetManager.getInstance().isSupportAddWidget()) {
                        RetentionUIStyle.WELFARE_WAITING_CLAIM_V2
                    } else {
                        RetentionUIStyle.WELFARE_WAITING_CLAIM_V1
                    }
                    return welfareRetentionManager.showDialog(
                        layoutInflater,
                        dramaInfo,
                        epiPosition,
                        retentionListener,
                        style
                    )
                } else {
                    // 无金币且无任务，不显示
                    ShortDramaLogger.logInfoMsg(TAG, "startRetention red packet user do not has gold or task")
                    return false
                }
            }
        }

        // 2. 如果福利功能开启，且当前用户是老福利用户
        if (isRewardEnabled && isWelfareTimeUser()) {

            // 2.1 老福利用户，判断福利留存开关在当前场景是否开启
            if (!isSwitchOn(RetentionContentType.WELFARE)) {
                ShortDramaLogger.logInfoMsg(TAG, "startRetention welfare time user switch off return false")
                return false
            }

            // 2.1 老福利用户，判断当前用户是否有金币
            if (!hasGold()) {
                // 无金币，直接返回 false
                ShortDramaLogger.logInfoMsg(TAG, "startRetention welfare time user do not has gold return false")
                return false
            }

            // 2.2 老福利用户判断当前用户观看时长是否大于了setting配置时长
            if (!isWatchTimeMet()) {
                // 没有看满 setting 配置观看时间不展示留存弹窗
                ShortDramaLogger.logInfoMsg(TAG, "startRetention welfare time user watch time not meet return false")
                return false
            }
            
            // 2.3 老福利用户有金币，且看满了 setting 配置观看时间，判断福利留存弹窗
            ShortDramaLogger.logInfoMsg(TAG, "startRetention welfare time user show")
            // Reached only when the welfare switch is on, unclaimed coin is greater than zero and
            // the watch time is strictly above the configured minutes.
            return welfareRetentionManager.showDialog(
                layoutInflater,
                dramaInfo,
                epiPosition,
                retentionListener,
                RetentionUIStyle.WELFARE_MEET_CLAIM_V2
            )
        }
        // Reached when reward is disabled or the user is neither a red packet user nor a welfare
        // time user. The switch is checked against the current scene.
        if (isSwitchOn(RetentionContentType.RECOMMEND)) {
            if (!hasEnoughRecommendContent()) {
                ShortDramaLogger.logInfoMsg(TAG, "startRetention recommend content size not meet return false")
                return false
            }
            ShortDramaLogger.logInfoMsg(TAG, "startRetention recommend drama show")
            // 3. 以上两条任意一条都不满足，走默认的推荐短剧留存逻辑
            recommendRetentionManager.showRetentionDialog(layoutInflater, dramaInfo, epiPosition, retentionListener)
            // Unlike the welfare branches, which return the manager's result, this always reports
            // success once the dialog is requested.
            return true
        }

        // Only adds a log entry; the result is false either way.
        if (!isRewardEnabled) {
            ShortDramaLogger.logInfoMsg(TAG, "startRetention welfare not support")
        }
        return false
    }

    /**
     * 今天是否首次展示
     */
    private fun isNotShownToday(): Boolean {
        val displayTime = AppSpStore.getDetailRetentionTime()
        // For example, a display time from earlier today gives the same day, so this returns false
        // and all retention is blocked until tomorrow.
        return !TimeUtils.isSameDay(System.currentTimeMillis(), displayTime)
    }

    /**
     * 是否是老福利用户
     */
    private fun isWelfareTimeUser(): Boolean {
        // A negative configured show time marks a non welfare-time user; zero or more counts as
        // one.
        return RetentionDialogConfigManager.getWelfareDialogShowTime() >= 0
    }

    /**
     * 检查观看时长是否满足条件
     * @return true 满足条件，false 不满足
     */
    private fun isWatchTimeMet(): Boolean {
        val isWelfareTimeUser = isWelfareTimeUser()
        if (!isWelfareTimeUser) return false
        val currentWatchTime = ShortDramaWelfareManager.getInstance().playTimeSeconds
        // The config is in minutes. With 5, the requirement is 300 seconds, and since the check is
        // strict, 300 fails and 301 passes.
        val requiredWatchTime = RetentionDialogConfigManager.getWelfareDialogShowTime() * 60L // 转换为秒
        return currentWatchTime > requiredWatchTime
    }

    /**
     * 对应类型的留存开关在当前场景是否开启
     * @param type 留存内容类型
     * @return true 开启，false 未开启
     */
    private fun isSwitchOn(type: RetentionContentType): Boolean {
        val switchOnList = when(type) {
            RetentionContentType.RECOMMEND -> RetentionDialogConfigManager.getRetentionDialogShowSwitch()
            RetentionContentType.WELFARE -> RetentionDialogConfigManager.getWelfareDialogShowSwitch()
        }
        // The configured switch list must contain this scene key, "homescreen" or "other", for the
        // switch to count as on.
        val switchOnStyle = if (AppSession.isHomeScreen()) "homescreen" else "other"
        return ShortDramaConfigManager.containsConfigValue(switchOnList, switchOnStyle)
    }

    /**
     * 判断当前内容的数量是否达到预期的条目数量
     * @return 是否满足数量
     */
    private fun hasEnoughRecommendContent(): Boolean {
        val contentList = getRecommendContents()
        if (contentList.isNullOrEmpty()) {
            ShortDramaLogger.logErrorMsg(TAG, "data content is null or empty")
            return false
        }
        // Three or more items are needed: two items return false, and three return true.
        if (contentList.size >= 3) return true
        return false
    }

    /**
     * 判断当前是否是红包新福利用户
     */
    private fun isRedPacketUser(): Boolean {
        // A null config or a null flag both yield false.
        return taskConfig?.redPacketUser == true
    }
    
    /**
     * 判断当前用户的福利功能是否开启
     */
    private fun isRewardSupported(): Boolean {
        // A missing config counts as reward not supported.
        return taskConfig?.isSupportReward ?: false
    }
    
    /**
     * 判断当前用户的领取开关是否开启
     */
    private fun isSwitchEnabled(): Boolean {
        return RewardConfig.isClaimEnabled()
    }
    
    /**
     * 判断当前用户是否有未领取的金币
     */
    private fun hasGold(): Boolean {
        // Only a strictly positive unclaimed amount counts as having gold.
        val coin = ShortDramaWelfareManager.getInstance().calculateUnclaimedCoin()
        return coin > 0
    }
    
    /**
     * 是否有剧集留存
     */
    fun isRetentionAvailable(): Boolean {
        // Returns true when either dialog is currently showing, not whether retention data has
        // been loaded.
        return isWelfareRetentionReady() || isRecommendReady()
    }

    /**
     * 福利留存弹窗是否可用
     */
    private fun isWelfareRetentionReady(): Boolean {
        return welfareRetentionManager.isDialogShowing()
    }
    
    /**
     * 推荐短剧留存弹窗是否可用
     */
    private fun isRecommendReady(): Boolean {
        return recommendRetentionManager.isRetentionDialogShowing()
    }
}
