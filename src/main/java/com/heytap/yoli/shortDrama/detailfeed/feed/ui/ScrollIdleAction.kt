/*
 * When invoked, tells the fragment that scrolling is idle, whatever state the list is actually in.
 */
package com.heytap.yoli.shortDrama.detailfeed.feed.ui

import androidx.recyclerview.widget.RecyclerView

internal class ScrollIdleAction(private val fragment: ShortDramaDetailFeedFragment, private val recyclerView: RecyclerView) : () -> Unit {
    override fun invoke() {
        fragment.scrollStateChanged(RecyclerView.SCROLL_STATE_IDLE)
    }
}
