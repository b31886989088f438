/*
 * Draws a divider below each RecyclerView child except the last, inset 16 dp from each padded
 * edge, using a drawable loaded from resources. Only onDraw is overridden, so item spacing still
 * comes from DividerItemDecoration's own getItemOffsets.
 */
package com.melvalor.drama.teenmode.utils

import android.content.Context
import android.graphics.Canvas
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.heytap.common.utils.getDp
import com.melvalor.drama.teenmode.R

class TeenDividerItemDecoration(context: Context) : DividerItemDecoration(context, RecyclerView.VERTICAL) {
    private val divider = context.getDrawable(R.drawable.teen_shape_list_divider)

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft + 16.getDp()
        val right = parent.width - parent.paddingRight - 16.getDp()

        // No divider below the last child
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams

            val top = child.bottom + params.bottomMargin
            // A null drawable yields zero height and the safe calls skip drawing.
            val bottom = top + (divider?.intrinsicHeight ?: 0)
            divider?.setBounds(left, top, right, bottom)
            divider?.draw(canvas)
        }
    }
}
