package com.dalreren.perftest

import androidx.annotation.Keep
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo

/** One page of followed dramas: whether more follow, the offset of the next page, and the dramas. */
@Keep
data class FollowList(
    val hasMore: Boolean = false,
    val offset: Int = 0,
    val dramaList: List<ShortDramaInfo> = emptyList()
)
