/*
 * Holds one page of search results with its offset and a more-pages flag.
 */
package com.dalreren.perftest

data class SearchResultList(
    val hasMore: Boolean = false,
    val offset: Int = 0,
    val elements: MutableList<SearchResultItem> = mutableListOf(),
    val action: String? = null
)
