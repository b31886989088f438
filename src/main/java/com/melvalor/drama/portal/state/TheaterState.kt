/*
 * Holds the theater home state: the rank feed entries, the theater categories, and loading and
 * error flags, all empty or false by default.
 */
package com.melvalor.drama.portal.state

import androidx.annotation.Keep

import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.video.unified.biz.entity.UnifiedTheaterCategoryEntity

@Keep
data class TheaterState(
    val rankList: List<UnifiedFeedsContentEntity> = ArrayList(),
    val categoryList: List<UnifiedTheaterCategoryEntity> = ArrayList(),
    val isLoading: Boolean = false,
    val isError: Boolean = false,
)
