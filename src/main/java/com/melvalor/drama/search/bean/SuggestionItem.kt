/*
 * One search suggestion, flagged as hot or as an actor, shown as a list item.
 */
package com.melvalor.drama.search.bean

import androidx.annotation.Keep

import com.dalreren.perftest.ListItem

@Keep
data class SuggestionItem(
    val suggestion: String,
    val hotSearch: Boolean,
    val isActor: Boolean
) : ListItem {
    /**
     * The suggestion text itself serves as the item ID.
     */
    override val itemID: String
        get() = suggestion

    /**
     * Every suggestion uses view type 0.
     */
    override val viewType: Int
        get() = 0
}
