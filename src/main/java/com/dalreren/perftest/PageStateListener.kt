package com.dalreren.perftest

/**
 * The follow page as its child pages see it: they report their selection and whether there is
 * anything to edit, and read or end its edit mode.
 */
interface PageStateListener {

    fun onSelectionChanged(isAllSelected: Boolean, selectedCount: Int, immerse: Boolean)

    fun updateEditVisibility(visible: Boolean)

    fun setEditMode(editMode: Boolean)

    fun refreshCurrentPage()

    fun isEditing(): Boolean

    fun onPageScrollStateChanged(state: Int) {}
}
