package com.heytap.yoli.commoninterface.data.welfare

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 收集看剧当前数据结构
 *
 * @param reward 当前看剧收集金币
 * @param riskLevel 风险等级
 */
@Keep
data class CollectCoinData(var reward: Int, var riskLevel: String, var taskCompleteTaskList: List<TaskComplete>) :
    Serializable
