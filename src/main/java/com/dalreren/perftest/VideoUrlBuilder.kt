package com.dalreren.perftest

import com.heytap.video.unified.biz.entity.UnifiedVideoArticleEntity

/**
 * Play-address helpers for video articles.
 */
object VideoUrlBuilder {

    /** A video article the server styled as a long video; null (no video article) is not one. */
    @JvmStatic
    fun isLongVideo(entity: UnifiedVideoArticleEntity?): Boolean =
        entity != null && com.dalreren.perftest.isLongVideo(entity.styleType)
}
