package com.heytap.mid_kit.common.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * A list with a thin line along its top edge that shows once the list is scrolled away from its
 * first row, setting the list apart from the bar above it.
 */
class RecyclerViewWithTopLineKt @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val recyclerView: RecyclerView = RecyclerView(context)

    private val topLine: View = View(context).apply {
        setBackgroundColor(Color.argb(0x33, 0, 0, 0))
        visibility = View.INVISIBLE
    }

    var layoutManager: RecyclerView.LayoutManager?
        get() = recyclerView.layoutManager
        set(value) {
            recyclerView.layoutManager = value
        }

    var adapter: RecyclerView.Adapter<*>?
        get() = recyclerView.adapter
        set(value) {
            recyclerView.adapter = value
        }

    init {
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        val lineHeight = (resources.displayMetrics.density * LINE_HEIGHT_DP).toInt().coerceAtLeast(1)
        addView(topLine, LayoutParams(LayoutParams.MATCH_PARENT, lineHeight))
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                topLine.visibility = if (recyclerView.canScrollVertically(-1)) View.VISIBLE else View.INVISIBLE
            }
        })
    }

    companion object {
        private const val LINE_HEIGHT_DP = 0.33f
    }
}
