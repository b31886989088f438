/*
 * One page of recommended drama items, with paging offset, more flag and mutable fresh-load mark.
 */
package com.dalreren.perftest

data class RecommendResultList(
    val hasMore: Boolean = false,
    val offset: Int = 0,
    val elements: List<ShortDramaItem> = ArrayList(),
    var fromFresh:Boolean= false,
)
