package com.heytap.yoli.shortDrama.utils

import com.heytap.yoli.commoninterface.data.welfare.CollectCoinData
import com.heytap.yoli.component.network.entity.ResultData
import com.dalreren.perftest.ResourceHelper

/**
 * 处理收集金币的结果：回调UI、刷新配置、通知监听者。
 */
internal fun ShortDramaWelfareManager.handleCollectCoinResult(
    result: ResultData<CollectCoinData>?,
    collectCallback: (Int?, String) -> Unit,
    clickFrom: String
) {
    // Reset before any callback so a new collect can start even if a callback throws.
    collectIdle = true
    loadConfigOrDefault()
    // A null result falls to the last branch and still reports success text with zero reward.
    if (result?.ret == 0) {
        //收集成功
        collectCallback(result.result?.reward, ResourceHelper.getString(R.string.short_drama_collect_ok))
        // 通知所有已注册的监听器收集金币成功
        listeners.toSet().forEach { listener ->
            listener.onRewardCoinChanged(result.result?.reward)
        }
    } else if (result?.ret == 3010) {
        // Code 3010 means the task is already finished; reward is reported as zero.
        collectCallback(0, ResourceHelper.getString(R.string.short_drama_task_has_finished))
    } else {
        collectCallback(0, ResourceHelper.getString(R.string.short_drama_collect_ok))
    }
    // Reporting runs for every outcome, including a null result.
    reportCollectCoinOf(result, clickFrom)
}
