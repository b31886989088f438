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

    /** The play url for the quality, as the player picks it: the video's own url when none is stored. */
    @JvmStatic
    fun buildUrl(entity: UnifiedVideoArticleEntity, quality: Int): String =
        selectUrl(entity.videoPlayUrls, quality, entity.videoUrl)

    /**
     * Whether the video's main (direct) url is past its expiry time, which the server sends in
     * seconds; a video without one (0) never expires.
     */
    @JvmStatic
    fun isMainUrlExpired(entity: UnifiedVideoArticleEntity): Boolean {
        val expireTime = entity.videoArticle.video.mainUrlExpireTime
        return expireTime > 0 && System.currentTimeMillis() / 1000 >= expireTime
    }
}
