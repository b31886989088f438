package com.dalreren.perftest

/**
 * A page whose list the host page drives: the host's pull refresh, edit button, select-all button
 * and delete button reach the page through these, and the page's list tells it when scrolling stops
 * so the items on screen can be counted as exposed.
 */
interface ExposureHost {

    fun onPullRefresh()

    fun onEditModeChanged(isEditMode: Boolean)

    fun onSelectAllToggled()

    fun onDeleteRequested()

    /** The list stopped scrolling; a page with nothing to report beyond its adapter adds nothing. */
    fun onScrollIdle() {
    }
}
