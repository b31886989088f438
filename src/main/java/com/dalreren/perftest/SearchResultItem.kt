package com.dalreren.perftest

import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo

/**
 * One drama of a search result page, as SearchRepository builds it from a SEARCH_LIST drawer.
 */
data class SearchResultItem(val drama: ShortDramaInfo) : ListItem {

    /** The drama's id, so the same drama on two pages is one item. */
    override val itemID: String
        get() = drama.id

    /** Result rows share one view type; the adapter adds its footer itself. */
    override val viewType: Int
        get() = 0

    override val title: String?
        get() = drama.title
}
