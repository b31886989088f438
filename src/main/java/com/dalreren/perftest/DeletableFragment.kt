package com.dalreren.perftest

/** A page whose selected items can be deleted once the user confirms the delete dialog. */
interface DeletableFragment {
    /** Deletes what the user selected; called after the user confirmed. */
    fun confirmDelete()
}
