/*
 * Declares an abstract RecyclerView base that subclasses complete by supplying a
 * TheaterListAdapter, a layout manager and a bindItemContext step that receives the ItemContext
 * the list is built from.
 */
package com.melvalor.drama.portal.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.ItemContext
import com.melvalor.drama.portal.adapter.TheaterListAdapter
import com.melvalor.drama.ui.SlideConflictRecyclerView

abstract class AbsTheaterRecyclerView : SlideConflictRecyclerView {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    abstract fun getTheaterListAdapter(): TheaterListAdapter?

    abstract fun bindItemContext(itemContext: ItemContext)

    abstract fun getTheaterLayoutManager(): RecyclerView.LayoutManager
}
