package com.heytap.video.unified.biz.utils

/**
 * Aspect ratio classes of a video: the vertical 9:16 of the short dramas, or any other.
 */
enum class AspectRatio {
    PORTRAIT_9_16,
    OTHER
}
