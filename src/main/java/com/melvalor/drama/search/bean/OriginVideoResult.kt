/*
 * Result holder with a success flag, page URL, trace id, video and message, each nullable.
 */
package com.melvalor.drama.search.bean

import androidx.annotation.Keep

@Keep
data class OriginVideoResult(
    val success: Boolean?,
    val pageUrl: String?,
    val traceId: String?,
    val video: OriginVideo?,
    val msg:String?,
)
