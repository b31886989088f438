/*
 * Listens for adapter removals and resets the fragment's scroll state when interstitialFlag is set
 * and activeTaskPosition was among the removed items.
 */
package com.heytap.yoli.shortDrama.fragment

import androidx.recyclerview.widget.RecyclerView

internal class RecyclerViewDataObserver(private val fragment: ShortDramaDetailFragment) :
    RecyclerView.AdapterDataObserver() {
    /**
     * The range excludes its end: removing 2 items at position 5 covers positions 5 and 6, not 7.
     */
    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        super.onItemRangeRemoved(positionStart, itemCount)

        // Reset when the active task position falls inside the removed range
        if (
            fragment.interstitialFlag &&
            fragment.activeTaskPosition in positionStart until (positionStart + itemCount)
        ) {
            fragment.resetScrollState(fragment.activeTaskPosition)
        }
    }
}
