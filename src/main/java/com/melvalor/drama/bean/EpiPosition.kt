package com.melvalor.drama.bean

import androidx.annotation.Keep
import com.heytap.yoli.commoninterface.data.drama.ShortDramaEpisode

/**
 * 简单的实体，携带着某一个位置的剧集
 *
 * @property position  剧集所在位置
 * @property episode  该位置的剧集
 *
 */
@Keep
data class EpiPosition(val position: Int, val episode: ShortDramaEpisode?)
