package com.heytap.video.unified.biz.entity

import com.heytap.annotation.Keep
import java.io.Serializable

/**
 * pos is nullable, so callers must handle a response entry with no feed position.
 */
@Keep
data class ContentInfoRes(
    val contentId: String, // 内容 ID
    val adPosId: String, // 广告 adPosId
    val pos: Int?, // 刷内位置
) : Serializable
