package com.dalreren.perftest

import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.heytap.yoli.component.view.yolibanner.banner.RecyclerBanner

/**
 * Turns a banner to its next page with a scroll that takes the given time, as the banner's loop
 * does; cancel stops a turn in progress.
 */
class AutoScroller {
    private var scrollingView: RecyclerView? = null

    fun scrollToNext(banner: RecyclerBanner, duration: Long) {
        val recyclerView = banner.recyclerView
        val layoutManager = recyclerView.layoutManager ?: return
        val next = banner.currentItem + 1
        if (next >= (banner.adapter?.itemCount ?: 0)) return
        val pageWidth = recyclerView.width.coerceAtLeast(1)
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
                duration.toFloat() / pageWidth

            override fun calculateTimeForScrolling(dx: Int): Int =
                (duration * minOf(dx, pageWidth) / pageWidth).toInt().coerceAtLeast(1)
        }
        scroller.targetPosition = next
        scrollingView = recyclerView
        layoutManager.startSmoothScroll(scroller)
    }

    fun cancel() {
        scrollingView?.stopScroll()
        scrollingView = null
    }
}
