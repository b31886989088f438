package com.heytap.video.unified.biz.entity

import androidx.annotation.Keep
import com.heytap.yoli.commoninterface.data.drama.ShortDramaEpisode

// 记录位置和剧集
@Keep
data class EpiPosition(
    val position: Int,
    val episode: ShortDramaEpisode?
)
