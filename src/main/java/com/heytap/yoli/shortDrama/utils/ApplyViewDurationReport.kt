/*
 * Runs after a view-duration report: it loads the welfare config if asked, syncs the manager's
 * accumulated play time with the server duration when present, then tells the caller the outcome.
 */
package com.heytap.yoli.shortDrama.utils

import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.data.welfare.ViewDurationReportData

/**
 * 上报观看时长后的处理逻辑。
 *
 * 按需加载配置；[result] 不为 null 时用其中的时长更新累计时长；
 * 无论 [result] 是否为 null 都会调用 [callBack]。
 */
internal suspend fun applyViewDurationReport(
    needLoadConfig: Boolean,
    manager: ShortDramaWelfareManager,
    result: ViewDurationReportData?,
    callBack: ((Boolean, Long) -> Unit)?,
) {
    // 按需加载配置
    if (needLoadConfig) {
        manager.loadConfigOrDefault()
    }

    // result 可空：callBack 中的时长使用 result 中的值，否则使用当前累计值
    if (result != null) {
        val playTime = result.viewDuration
        ShortDramaLogger.logErrorMsg(
            ShortDramaWelfareManager.TAG,
            "update play time by report interface,play time is ${manager.playTimeSeconds}"
        )
        manager.syncPlayTimeFromServer(playTime)
    }

    // The flag passed to callBack is always true, including when result is null.
    callBack?.invoke(true, result?.viewDuration ?: manager.playTimeSeconds)
}
