package com.heytap.video.unified.biz.viewmodel.db

/**
 * A feed page as kept on disk: the page key it was requested under, the page as stored and when
 * it was stored.
 */
data class UnifiedShortVideoPageListDbEntity(
    val pageKey: String,
    val content: String,
    val updateTime: Long = System.currentTimeMillis()
)
