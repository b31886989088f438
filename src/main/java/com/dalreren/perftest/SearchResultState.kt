/*
 * Bundles search results with page state, keyword and paging data; defaults describe the state
 * before searching, and copy() shares one results list.
 */
package com.dalreren.perftest

import com.melvalor.drama.search.bean.PageState

data class SearchResultState(
    val results: MutableList<SearchResultItem> = mutableListOf(),
    val pageState: PageState = PageState.DEFAULT,
    val keyWord: String = "",
    val hasMore: Boolean = false,
    val searchType: String = "",
    val searchPosition: String = "-1",
    val action: String = "-1"
)
