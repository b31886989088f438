/*
 * Lays theater items out in a three-column grid: bindItemContext creates a fresh
 * TheaterListAdapter for the given ItemContext, turns off item animations and installs one shared
 * GridLayoutManager whose span lookup asks that adapter for each position's view type.
 */
package com.melvalor.drama.portal.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.ItemContext
import com.melvalor.drama.portal.adapter.TheaterListAdapter

class TheaterListNormalUiRecyclerView : AbsTheaterRecyclerView {

    private var theaterAdapter: TheaterListAdapter? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun getTheaterListAdapter(): TheaterListAdapter? = theaterAdapter

    /**
     * Each call replaces the adapter, while the grid manager is created once and reused.
     */
    override fun bindItemContext(itemContext: ItemContext) {
        this@TheaterListNormalUiRecyclerView.itemAnimator = null
        theaterAdapter = TheaterListAdapter(itemContext)
        adapter = theaterAdapter
        layoutManager = this@TheaterListNormalUiRecyclerView.getTheaterLayoutManager()
    }

    private val normalGridManager by lazy {
        GridLayoutManager(context, SPAN_COUNT).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // When no adapter is bound, itemType is null and the item takes the full row.
                    // Example: items of types 305, 305, 305, 100 lay out as one row of three, then
                    // one full-width row.
                    val itemType = this@TheaterListNormalUiRecyclerView.getTheaterListAdapter()?.getItemViewType(position)
                    // View type 305 takes a single span, every other item fills the whole row
                    return if (itemType == 305) {
                        1
                    } else {
                        SPAN_COUNT
                    }

                }
            }
        }
    }

    override fun getTheaterLayoutManager(): RecyclerView.LayoutManager = normalGridManager

    private companion object {
        private const val SPAN_COUNT = 3
    }
}
