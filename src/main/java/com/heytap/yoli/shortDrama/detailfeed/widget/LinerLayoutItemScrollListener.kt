/*
 * Tracks which item of a RecyclerView using a LinearLayoutManager a scroll is heading for, and
 * reports it twice: onVisibleItemChanged as soon as a new edge item appears, and onScrollSettled
 * once scrolling stops. onScrolled updates pendingPosition, and onScrollStateChanged or an idle
 * zero-delta onScrolled turns it into settledPosition. Because settledPosition is compared first,
 * the same position is never reported as settled twice in a row. setCurrentPosition seeds both
 * positions so the first settle reports only a real change.
 */
package com.heytap.yoli.shortDrama.detailfeed.widget

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class LinerLayoutItemScrollListener : RecyclerView.OnScrollListener() {

    private var scrollState: Int = 0
    /**
     * The last position passed to onScrollSettled, or -1 before any is known.
     */
    private var settledPosition = -1
    /**
     * The position the current scroll is heading for. A negative value makes onScrollStateChanged
     * ignore state changes.
     */
    private var pendingPosition = -1

    private var firstVisiblePosition = -1
    private var lastVisiblePosition = -1

    fun getScrollState(): Int {
        return scrollState
    }

    fun setCurrentPosition(currentPosition: Int) {
        this.settledPosition = currentPosition
        this.pendingPosition = currentPosition
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        // While pendingPosition is negative, scrollState is not updated either, so the next real
        // change still counts as new.
        if (scrollState == newState || pendingPosition < 0) {
            return
        }

        scrollState = newState

        // For example, if settled is 3 and a fling ends on 5, IDLE reports 5 once. A drag that
        // returns to 3 reports nothing.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && settledPosition != pendingPosition) {
            settledPosition = pendingPosition
            onScrollSettled(pendingPosition)
        }
    }

    @CallSuper
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // Other layout managers are ignored, and no positions are updated for them.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return

        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()

        // When dy > 0 the pending position follows the first visible item; when dy <= 0, including
        // zero, it follows the last visible item.
        val dragDirectionUp = dy > 0
        if (dragDirectionUp) {
            if (this.firstVisiblePosition != firstVisiblePosition) {
                pendingPosition = firstVisiblePosition
                onVisibleItemChanged(firstVisiblePosition)
            }
        } else {
            if (this.lastVisiblePosition != lastVisiblePosition) {
                pendingPosition = lastVisiblePosition
                onVisibleItemChanged(lastVisiblePosition)
            }
        }

        // A zero-delta callback while idle settles directly, but only on a position that differs
        // from the last settled one.
        if (dx == 0 && dy == 0 && recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            // 有时候直接 fast scroll 到列表相同的位置时，不会触发 onScrollStateChanged
            if (pendingPosition >= 0 && settledPosition != pendingPosition) {
                settledPosition = pendingPosition
                onScrollSettled(pendingPosition)
            }
        }

        // The edges are stored after the comparison, so the next callback detects changes relative
        // to this frame.
        this.firstVisiblePosition = firstVisiblePosition
        this.lastVisiblePosition = lastVisiblePosition
    }

    open fun onVisibleItemChanged(position: Int) {}
    open fun onScrollSettled(position: Int) {}
}
