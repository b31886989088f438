/*
 * Two unrelated helpers with no shared state: one unpacks three low bits of an int mask into the
 * boolean arguments of DPCardState, the other smooth-scrolls a horizontal RecyclerView so the item
 * at a position moves toward the middle of the screen width reported by ScreenUtils2.
 */
package com.dalreren.perftest

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.yoli.commoninterface.data.drama.DPCardState

object CardStateHelper {
    /**
     * 创建业务卡片状态
     */
    fun buildCardState(mask: Int): DPCardState {
        // Bits go out of order: bit 2 first, then bit 0, then bit 1, so mask 5 (binary 101) gives
        // (true, true, false).
        return DPCardState(
            isFlagSet(mask, 2),
            isFlagSet(mask, 0),
            isFlagSet(mask, 1)
        )
    }

    private fun isFlagSet(mask: Int, position: Int): Boolean {
        return (mask and (1 shl position)) != 0
    }

    /**
     * 移动到屏幕中间
     */
    fun centerItemAt(recycleView: RecyclerView, position: Int) {
        if (position < 0) return
        val childView: View? = recycleView.getChildAt(0)
        // The first attached child's width stands in for every item's width; with no children it
        // is 0 and the half-width offsets drop out.
        val padding: Int = childView?.width ?: 0
        val screenMiddleX: Int = ScreenUtils2.getDeviceScreenWidth() /2
        // The cast throws if the list uses any other layout manager.
        val layoutManager: LinearLayoutManager = recycleView.layoutManager as LinearLayoutManager
        val rvLocation: IntArray = intArrayOf(0, 0)
        recycleView.getLocationOnScreen(rvLocation)
        val xLeft: Int = rvLocation[0]
        val firstVisiblePosition = position

        val firstView: View? = layoutManager.findViewByPosition(firstVisiblePosition)
        // If the position has no laid-out view, left and right fall back to 0, so both points are
        // measured from the list's own left edge.
        val firstViewLeft = firstView?.left ?: 0
        val firstViewRight = firstView?.right ?: 0
        val firstViewMiddleX = firstViewLeft + (padding / 2) + xLeft
        val firstViewEdgrX = firstViewRight - (padding / 2) + xLeft
        // Example: screen middle 540, items 200 wide, list at x 0, view left 600: the point is
        // 700, so the list scrolls 160 forward; right 800 gives 700 below, not under 540, so no
        // second scroll.
        if (firstViewMiddleX > screenMiddleX) {
            var X: Int = firstViewMiddleX - screenMiddleX
            recycleView.smoothScrollBy(X, 0)
        }
        if (firstViewEdgrX < screenMiddleX) {
            var X: Int = firstViewEdgrX - screenMiddleX
            recycleView.smoothScrollBy(X, 0)
        }
    }



}
