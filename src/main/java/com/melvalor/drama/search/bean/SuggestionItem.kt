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
     * The suggestion text is the item ID, so duplicate texts share one ID.
     */
    override fun getItemID(): String {
        return suggestion
    }

    /**
     * All suggestions use one view type.
     */
    override fun getViewType(): Int {
        return 0
    }
}
