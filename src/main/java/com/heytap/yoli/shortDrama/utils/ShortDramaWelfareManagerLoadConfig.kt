package com.heytap.yoli.shortDrama.utils

import com.heytap.common.utils.TimeUtils
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.data.welfare.TaskConfigData
import com.heytap.yoli.commoninterface.state.connector.IStatisticsParamsService
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.ProviderRegistry

/**
 * 应用任务配置数据，同步播放时长、风控等级、奖励金币等。
 */
internal fun ShortDramaWelfareManager.applyTaskConfig(
    data: TaskConfigData?,
    syncUnLoginTime: Boolean,
    unLoginPlaytime: Long,
    unLoginPlayTimeStamp: Long
) {
    // A null config changes nothing and skips the status refresh too.
    if (null != data) {
        taskStatusCode = data.luckyBagIntervalDay
        taskPaused = data.isSupportReward
        // Cleared here; this function never sets it back to true.
        ShortDramaWelfareManager.setConfigLoaded(false)
        // The session id is updated only when the risk level actually changes.
        if (data.riskLevel != userRiskLevel) {
            userRiskLevel = data.riskLevel
            ProviderRegistry.getProvider(IStatisticsParamsService::class.java)
                .setSessionId(userRiskLevel)
        }
        viewDramaTask = data.viewDramaTask
        viewDramaTask?.let {
            val serverPlayTime = it.currentSeconds.toLong()
            // Keeps a locally set reward count; the server value fills it only when unset.
            if (rewardCoinCount == null) {
                // 仅在本地尚未设置时使用服务端值
                rewardCoinCount = data.hoverBallStrategy
            }
            if (syncUnLoginTime) {
                // Zeroing local time first makes any positive server time win the comparison
                // below.
                playTimeSeconds = 0
            }
            // 检查服务器返回的播放时间是否比本地的播放时间更长
            if (serverPlayTime > playTimeSeconds) {
                // 如果服务器时间更长，使用服务器的播放时间
                ShortDramaLogger.logErrorMsg(
                    ShortDramaWelfareManager.TAG,
                    "update play time by config interface,play time is$playTimeSeconds"
                )
                syncPlayTimeFromServer(serverPlayTime)
            } else {
                // 如果本地时间更长或相等，检查是否需要同步未登录状态的播放时间
                if (ShortDramaWelfareManager.isSyncPlayTimeEnabled && !isLoggedIn) {
                    // 从AppSpStore获取之前记录的未登录状态下的播放时间和时间戳
                    val previousUnLoginPlayTime = AppSpStore.getWelfareLastUnLoginPlayTime()
                    val previousUnLoginPlayTimeStamp = AppSpStore.getWelfareLastUnLoginPlayTimeStamp()

                    // 检查之前未登录状态的记录是否在同一天内
                    val isSameDay = TimeUtils.isSameDay(
                        previousUnLoginPlayTimeStamp,
                        System.currentTimeMillis()
                    )
                    // Guest time from an earlier day is dropped; e.g. 120 saved today plus 300
                    // local syncs 420.
                    if (isSameDay) {
                        // 如果在同一天内，将未登录状态下的播放时间累加到当前播放时间
                        val totalPlayTime = previousUnLoginPlayTime + playTimeSeconds
                        syncPlayTimeFromServer(totalPlayTime)
                    } else {
                        // 如果不在同一天内，重置未登录状态记录
                        AppSpStore.setWelfareLastUnLoginPlayTime(0)
                        // Restarts the guest record at zero with today's stamp so later days
                        // compare correctly.
                        AppSpStore.setWelfareLastUnLoginPlayTimeStamp(System.currentTimeMillis())
                    }
                    // 标记播放时间同步完成
                    ShortDramaWelfareManager.isSyncPlayTimeEnabled = false
                }
            }

            // 处理未登录状态下的播放时间记录
            syncUnLoginPlayTime(
                syncUnLoginTime,
                serverPlayTime,
                unLoginPlaytime,
                unLoginPlayTimeStamp
            )
            ShortDramaLogger.logErrorMsg(
                ShortDramaWelfareManager.TAG,
                "loadConfig success,play time is$playTimeSeconds"
            )
        }
        // Runs whenever data is non-null, even when the drama task is absent.
        refreshTaskStatusOrDefault()
    }
}
