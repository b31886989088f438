package com.dalreren.perftest

import com.heytap.video.unified.biz.entity.UnifiedVideoArticleEntity

/** A video's length in seconds, as the server sends it with the video. */
object VideoDurationUtils {

    @JvmStatic
    fun getDurationSeconds(entity: UnifiedVideoArticleEntity): Int = entity.videoArticle.video.length
}
