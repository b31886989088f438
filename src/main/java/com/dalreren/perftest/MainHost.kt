package com.dalreren.perftest

/**
 * The page a likes list is shown in (a tab page or its activity): it owns the edit header and
 * title above the list and the loading state, and tells whether its bottom navigation shows.
 */
interface MainHost {
    /** The page's item context, whose fragment gives the statistics parameters of the page. */
    val itemContext: ItemContext?

    fun setLoadingState(loading: Boolean)

    fun onEditClick()

    fun isBottomNavVisible(): Boolean

    fun updateHeader(isAllSelected: Boolean, selectedCount: Int, hasSelection: Boolean)

    fun setTitleEnabled(enabled: Boolean)
}
