/*
 * Immutable serializable record: every property is a val with a default, so values that are not
 * passed become null or 0, or -1 for quality and type.
 */
package com.heytap.yoli.component.bean

import java.io.Serializable

/**
 * Data class equality and hashCode cover every constructor property, relateStart and relateEnd
 * included.
 */
data class VideoPlayInfoBean(
    val id: String? = null,
    val videoId: String? = null,
    val url: String? = null,

    val mainUrl: String? = null,

    val size: Int = 0,

    // 清晰度
    val quality: Int = -1, val format: String? = null, val type: Int = -1, val codecType: String? = null,
    val width: Int = 0, val height: Int = 0,

    // 视频素材的来源
    val source: String? = null,
    val sourceAlbumId: String? = null,
    val sourceSite: String? = null,
    val sourceVideoType: Int = 0,
    val relateStart: Int = 0,
    val relateEnd: Int = 0
):Serializable
