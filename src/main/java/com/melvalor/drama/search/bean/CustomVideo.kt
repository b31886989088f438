/*
 * Holds a video's URL and info text, both mutable and nullable.
 */
package com.melvalor.drama.search.bean

import androidx.annotation.Keep

@Keep
data class CustomVideo(
    var videoUrl: String? = null,
    var videoInfo: String? = null
)
