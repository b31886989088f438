/*
 * Holds the theater list screen state: the loaded feed page, the drawer entries, loading and error
 * flags, and the load-more flags, all empty or false by default.
 */
package com.melvalor.drama.portal.state

import androidx.annotation.Keep

import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity

@Keep
data class TheaterListState(
    val pageList: List<UnifiedFeedsContentEntity> = ArrayList(),
    val drawerList: MutableList<UnifiedFeedsContentEntity> = ArrayList(),
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val isLoadMoreFinish: Boolean = false,
    val isLoadMoreEmpty: Boolean = false,
    val isHasMore: Boolean = false,
)
