/*
 * Combines several red-dot sources into one total, where a null source adds zero.
 */
package com.heytap.yoli.push.reddot

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class RedDotBean(
    // 创作者内容更新红点，为空表示没有
    var contentUpdateRedDot: FunctionRedDotBean? = null,
    // 餐补红点，为空表示没有
    var mealAllowanceRedDot: FunctionRedDotBean? = null,
    // 福利-用户的红点，为空表示没有
    var welfareRedDot: WelfareRedDotBean? = null
) : Serializable {

    /**
     * This is declared outside the constructor, so data-class equals, hashCode and toString ignore
     * it.
     */
    var normalCount :Int = 0
    // 总红点数
    fun getTotalCount(): Int {
        // For example, normalCount 2, an unshown content update from today, a null meal bean and
        // welfare count 3 give 6.
        return normalCount + (contentUpdateRedDot?.getRedCount() ?: 0) +
            (mealAllowanceRedDot?.getRedCount() ?: 0) +
            (welfareRedDot?.redDotCount ?: 0)
    }
}
