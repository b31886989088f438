/*
 * Holds four required values; @Keep keeps shrinking tools from removing the class.
 */
package com.heytap.yoli.shortDrama.bean

import androidx.annotation.Keep

@Keep
data class PushInfoRequest(
    val duanjuId: String,
    val duanjuType: Int,
    val source: String,
    val eventType: Int
)
