/*
 * A LinearLayoutManager whose scrolling can be turned off through the Toggleable isEnabled
 * property. It ignores child focus requests that carry a focused view, and when offscreenPageCount
 * is positive it lays out that many pages of extra space on both sides. Exceptions thrown during
 * child layout are caught and logged rather than rethrown.
 */
package com.heytap.yoli.component.utils

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.BuildConfigReader
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.Toggleable

class ScrollLinearLayoutManager(
    private val rv: RecyclerView,
    private val offscreenPageCount: Int = -1
) : LinearLayoutManager(rv.context), Toggleable {

    companion object {
        private const val TAG = "ScrollLinearLayoutManager"
    }

    /**
     * When false, both canScroll methods report false whatever the orientation.
     */
    private var scrollEnabled = true

    override fun canScrollVertically(): Boolean {
        return scrollEnabled && super.canScrollVertically()
    }

    override fun canScrollHorizontally(): Boolean {
        return scrollEnabled && super.canScrollHorizontally()
    }

    override var isEnabled: Boolean
        get() = scrollEnabled
        set(enabled) {
            scrollEnabled = enabled
        }

    override fun onRequestChildFocus(
        parent: RecyclerView,
        state: RecyclerView.State,
        child: View,
        focused: View?
    ): Boolean {
        // ignore focus requests that come with a focused view
        return if (focused != null) true else super.onRequestChildFocus(parent, state, child, focused)
    }

    /**
     * The visible extent along the scroll axis, minus padding; this is one page for
     * calculateExtraLayoutSpace.
     */
    private fun getScrollSpace(): Int = if (orientation == VERTICAL) {
        rv.height - rv.paddingTop - rv.paddingBottom
    } else {
        rv.width - rv.paddingLeft - rv.paddingRight
    }

    /**
     * With the default of -1 or zero, the base behaviour is kept. For example, vertical with
     * height 2000, padding 100 top and bottom, and count 2 gives 1800 × 2 = 3600 px of extra space
     * at both the start and the end.
     */
    override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
        if (offscreenPageCount <= 0) {
            super.calculateExtraLayoutSpace(state, extraLayoutSpace)
        } else {
            val space = getScrollSpace() * offscreenPageCount
            if (BuildConfigReader.DEBUG) {
                Logger3.info(TAG, "offscreenSpace = $space")
            }
            extraLayoutSpace[0] = space
            extraLayoutSpace[1] = space
        }
    }

    override fun onLayoutChildren(
        recycler: RecyclerView.Recycler?,
        state: RecyclerView.State?,
    ) {
        // Any exception from the base layout is logged with its message and is not rethrown.
        runCatching {
            super.onLayoutChildren(recycler, state)
        }.onFailure {
            Logger3.error(TAG, "onLayoutChildren failure ${it.message}")
        }
    }
}
