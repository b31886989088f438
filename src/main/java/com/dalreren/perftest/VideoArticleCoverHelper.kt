package com.dalreren.perftest

import com.heytap.video.unified.biz.entity.UnifiedVideoArticleEntity

/**
 * The covers a video article falls back to when its first-frame poster is not shown or absent.
 */
object VideoArticleCoverHelper {

    /** The backup cover: the video's own cover thumbnail. */
    @JvmStatic
    fun getFallbackPoster(entity: UnifiedVideoArticleEntity): String? = entity.videoArticle.video.image

    /** The last resort: the article's first image. */
    @JvmStatic
    fun getDefaultCover(entity: UnifiedVideoArticleEntity): String? = entity.image0
}
