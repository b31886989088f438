package com.dalreren.perftest

/**
 * A child page of the follow page: it follows the parent's edit mode, selects all or none on the
 * parent's select button, and reloads on a pull refresh.
 */
interface ChildPageCallback {

    fun setEditMode(isEdit: Boolean)

    fun onEditStateRefresh()

    fun onPullRefresh()

    fun refreshCurrentPage()
}
