/*
 * Immutable snapshot of search recommendation screen state: page and drawer drama lists plus
 * loading, error and paging flags, all defaulting to empty or false.
 */
package com.melvalor.drama.search.viewmodel.state

import com.heytap.annotation.Keep
import com.heytap.video.unified.biz.entity.UnifiedShortDramaEntity

@Keep
data class SearchRecommendState(
    val pageList: List<UnifiedShortDramaEntity> = ArrayList(),
    val drawerList: List<UnifiedShortDramaEntity> = ArrayList(),
    val isLoading: Boolean = false,
    val isError: Boolean= false,
    val isLoadMoreFinish: Boolean = false,
    val isHasMore: Boolean = false
)
