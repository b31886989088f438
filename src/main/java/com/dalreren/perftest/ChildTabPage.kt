package com.dalreren.perftest

/** A page shown in a tab of the "mine" pager, told what the host page does. */
interface ChildTabPage {
    /** The host's app bar moved. */
    fun onAppBarOffsetChanged()

    /** Selects all items, or none when all are selected. */
    fun toggleSelectAll()

    /** The page's tab was chosen again while shown. */
    fun onReselected()

    /** The host was pulled to refresh. */
    fun onPullRefresh()

    fun setEditMode(isEditMode: Boolean)
}
