package com.dalreren.perftest

import androidx.viewpager.widget.PagerAdapter

/**
 * Whether a pager has no pages to show.
 */
object EmptyCheckUtils {
    @JvmStatic
    fun isEmpty(adapter: PagerAdapter?): Boolean = adapter == null || adapter.count == 0
}
