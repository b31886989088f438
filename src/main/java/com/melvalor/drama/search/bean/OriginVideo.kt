/*
 * Data holder for one drama found on a source site, with nullable fields and playback routes.
 */
package com.melvalor.drama.search.bean

import androidx.annotation.Keep

@Keep
data class OriginVideo(
    val dramaTitle: String?,
    val siteName: String?,
    val type: String?,
    val description: String?,
    val coverImageUrl: String?,
    val castInfo: String?,
    val playbackRoutes: List<OriginRoute>?
)
