/*
 * Holds per-feature red-dot counts, and each one defaults to zero when it is not passed.
 */
package com.heytap.yoli.push.reddot

import androidx.annotation.Keep

@Keep
data class RedDotListBean(
    val signIn: Int = 0,// 签到
    val treasureBox: Int = 0, // 宝箱
    val mealAllowance: Int = 0,// 餐补
    val withdraw: Int = 0, // 福利
    val contentUpdate: Int = 0 // 创作者内容更新
)
