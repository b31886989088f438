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

    /**
     * The url stored for the quality, else the fallback url (the video's own) when the map holds
     * no usable url for it.
     */
    @JvmStatic
    fun selectUrl(urls: Map<Int?, String>?, quality: Int, fallback: String?): String {
        val url = urls?.get(quality)
        return if (!url.isNullOrEmpty()) url else fallback ?: ""
    }
}
