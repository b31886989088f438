package com.heytap.yoli.component.view.yolibanner.snaphelper

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a horizontal list: [edge] before the first and after the last item, [space] between
 * items.
 */
class CommItemDecoration private constructor(private val edge: Int, private val space: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.left = if (position == 0) edge else space
        outRect.right = if (position == last) edge else 0
    }

    companion object {
        @JvmStatic
        fun create(edge: Int, space: Int): CommItemDecoration = CommItemDecoration(edge, space)
    }
}
