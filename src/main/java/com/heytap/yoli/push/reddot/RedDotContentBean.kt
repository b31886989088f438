/*
 * Holds a red-dot type and count, with msgBizType defaulting to a fixed literal.
 */
package com.heytap.yoli.push.reddot

import androidx.annotation.Keep

@Keep
class RedDotContentBean(
    val redDotType: String, val msgBizType: String = "msgBizType",
    var redDotNum: Int
)
