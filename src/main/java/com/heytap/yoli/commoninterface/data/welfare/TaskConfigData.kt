package com.heytap.yoli.commoninterface.data.welfare

import androidx.annotation.Keep
import com.heytap.yoli.component.utils.DeviceUtil
import java.io.Serializable

@Keep
data class TaskConfigData(
    val transparent: String,
    val riskLevel: String,
    val redPacketUser: Boolean?,
    val viewDramaTask: ViewDramaTask,
    val newUserGiftPackTask: ViewDramaTask?,
    val signInTask: ViewDramaTask?,
    val treasureBoxTask: ViewDramaTask?,
    // 悬浮球策略
    val hoverBallStrategy: Int = 1,
    // 悬浮球提醒间隔天数
    val luckyBagIntervalDay: Int = 0,
    var sessionAvailable: Boolean,
    // 现金红包兑换比例
    val goldCashExchangeRatio: Int = 35000,
    // 是否支持奖励
    var supportReward: Boolean?,
) : Serializable {

    /**
     * A null supportReward falls back to DeviceUtil.isOwnBrand() on every read; an explicit true or false
     * always wins.
     */
    val isSupportReward: Boolean
        get() = supportReward ?: DeviceUtil.isOwnBrand()
    /**
     * Declared outside the constructor, so equals(), hashCode() and copy() ignore it.
     */
    var timestamp: Long = 0L
}
