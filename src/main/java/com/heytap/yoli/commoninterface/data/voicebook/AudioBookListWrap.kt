/*
 * Holds one page of audio books, a flag for whether more exist, and an offset.
 */
package com.heytap.yoli.commoninterface.data.voicebook

import androidx.annotation.Keep

@Keep
data class AudioBookListWrap(
    var elements: List<AudioBookInfo>? = emptyList(),
    val hasMore: Boolean = false,
    val offset: Int = 0
)
