package com.dalreren.perftest

/**
 * The page that hosts the likes list on its own (the likes activity): it owns the edit menu, the
 * select-all title and the delete button above the list.
 */
interface LikesEditHost {
    /** Shows or hides the edit menu item (hidden while there is nothing to edit). */
    fun setEditMenuVisible(enable: Boolean)

    /** Deletes the likes selected in the list. */
    fun deleteSelected()

    /** Leaves edit mode; [isEmpty] tells whether the list is empty now. */
    fun onExitEditMode(isEmpty: Boolean)

    fun onSelectionChanged(isAllSelected: Boolean, selectedCount: Int, allSelected: Boolean)

    fun isInEditMode(): Boolean
}
