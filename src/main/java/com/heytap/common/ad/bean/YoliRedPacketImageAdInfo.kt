package com.heytap.common.ad.bean

/** An image ad that may carry a red packet (the reward of downloading its app). */
class YoliRedPacketImageAdInfo : YoliImageAdInfo() {
    var redPacketInfo: AdRedPacketInfo? = null

    override fun toString(): String {
        return "redPacketInfo=$redPacketInfo, ${super.toString()}"
    }
}
