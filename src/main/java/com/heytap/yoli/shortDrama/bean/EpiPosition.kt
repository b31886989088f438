package com.heytap.yoli.shortDrama.bean

import androidx.annotation.Keep
import com.heytap.yoli.commoninterface.data.drama.ShortDramaEpisode

/**
 * 剧集在集列表中的位置信息。
 */
@Keep
data class EpiPosition(
    /** 当前播放集位于列表中的序号。 */
    val position: Int,
    /** 当前播放集，可能为 null。 */
    val episode: ShortDramaEpisode?,
)
