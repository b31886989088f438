/*
 * Holds one cash sub-task's values, with two checks that compare an integer flag to 1.
 */
package com.heytap.yoli.commoninterface.data.welfare

import androidx.annotation.Keep

/**
 * 收集看剧现金子任务数据结构
 */
@Keep
data class SubTaskData(
    val taskId: Int, val taskCode: String, val title: String, var subTitle: String,
    val condition: Int, val reward: Int, val completeStatus: Int, val circleReward: Int,
    val highSpeedGoldEffect: Int?, val secondPerLap: Int?,  val sort: Int
) {
    /**
     * Any other completeStatus, such as 0 or 2, reads as incomplete.
     */
    fun isComplete() = completeStatus == 1

    // 是否打开高速金币特效
    fun isOpenHighSpeedGoldEffect() = highSpeedGoldEffect == 1

}
