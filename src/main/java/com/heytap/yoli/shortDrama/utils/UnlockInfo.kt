/*
 * Holds an unlock range with optional cover and deep link URLs.
 */
package com.heytap.yoli.shortDrama.utils

import androidx.annotation.Keep

@Keep
data class UnlockInfo(
    val start: Int,
    val end: Int,
    val unlockCoverUrl: String?,
    val deepUrl: String?
)
