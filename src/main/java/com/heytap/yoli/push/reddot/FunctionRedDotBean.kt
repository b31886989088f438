/*
 * Serializable red-dot state for a single feature, made of a shown flag and an update timestamp
 * that getRedCount checks against today.
 */
package com.heytap.yoli.push.reddot

import androidx.annotation.Keep
import com.heytap.common.utils.TimeUtils
import java.io.Serializable

@Keep
data class FunctionRedDotBean(// 是否展示红点
    var isShowed: Boolean = false,
    var mills: Long // 内容更新时间
) : Serializable {
    fun getRedCount(): Int {
        // 仅当天且未展示时计一个红点
        return if (TimeUtils.isToday(mills)) {
            if (isShowed) 0 else 1
        } else {
            0
        }
    }
}
