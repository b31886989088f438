package com.heytap.yoli.shortDrama.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for the episode and drama cells: [startSpace] before the first cell (first column in a
 * grid), [endSpace] after the last one (last column), [itemSpace] between neighbouring cells and,
 * in a grid, between rows.
 */
class DramaIntroEpisodeItemDecoration(
    private val startSpace: Int,
    private val endSpace: Int,
    private val itemSpace: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        when (val layoutManager = parent.layoutManager) {
            is GridLayoutManager -> {
                val spanCount = layoutManager.spanCount
                val column = position % spanCount
                outRect.left = if (column == 0) startSpace else itemSpace / 2
                outRect.right = if (column == spanCount - 1) endSpace else itemSpace / 2
                outRect.top = if (position >= spanCount) itemSpace else 0
            }
            is LinearLayoutManager -> {
                val leading = if (position == 0) startSpace else itemSpace
                val trailing = if (position == state.itemCount - 1) endSpace else 0
                if (layoutManager.orientation == RecyclerView.HORIZONTAL) {
                    outRect.set(leading, 0, trailing, 0)
                } else {
                    outRect.set(0, leading, 0, trailing)
                }
            }
        }
    }
}
