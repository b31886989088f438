package com.dalreren.perftest

import androidx.recyclerview.widget.RecyclerView

/**
 * The focus of a feed page, read from the auto-play controller bound to its item context and the
 * list the page's adapter is attached to.
 */
class FeedPageFocus(private val itemContext: ItemContext) {

    /** The focused adapter position; NO_POSITION when no controller is bound or nothing has focus. */
    fun currentPosition(): Int =
        PageSourceReporter.getAutoPlayController(itemContext)?.lastFocusPosition ?: RecyclerView.NO_POSITION

    /** The holder at the focused position, when the list has it laid out. */
    fun getCurrentViewHolder(): CurrentItemHolder? {
        val position = currentPosition()
        if (position == RecyclerView.NO_POSITION) return null
        return itemContext.recyclerView?.findViewHolderForAdapterPosition(position) as? CurrentItemHolder
    }
}
