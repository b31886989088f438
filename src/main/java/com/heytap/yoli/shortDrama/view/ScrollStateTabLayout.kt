/*
 * Reports whether the tab strip is idle, dragged or flinging by combining touch events with
 * polling. A move reports TOUCH_SCROLL and cancels polling; lifting the finger starts a runnable
 * that compares scrollX every 60 ms, reporting FLING while it changes and IDLE once two samples
 * match. stopScrollCheck cancels the runnable and sets stopped so it does not repost.
 */
package com.heytap.yoli.shortDrama.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.coui.appcompat.tablayout.COUITabLayout

class ScrollStateTabLayout @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    COUITabLayout(ctx, attrs, defStyle) {

    enum class ScrollState { IDLE, TOUCH_SCROLL, FLING }

    companion object {
        const val TAG = "ScrollStateTabLayout"
        const val CHECK_INTERVAL_MS = 60L // 检测间隔，单位：毫秒
    }

    interface StateListener {
        fun onScrollStateChanged(state: ScrollState)
    }

    fun stopScrollCheck() {
        handler?.removeCallbacks(scrollChecker)
        stopped = true
    }

    var stateListener: StateListener? = null
    /**
     * Starts at Int.MAX_VALUE so the first check since construction cannot match a real offset and
     * reports FLING.
     */
    private var lastScrollX = Int.MAX_VALUE
    private var stopped = false
    private val scrollChecker = ScrollChecker()
    private var scrollState = ScrollState.IDLE

    private inner class ScrollChecker : Runnable {
        override fun run() {
            if (scrollX == lastScrollX) {
                scrollState = ScrollState.IDLE
                stateListener?.onScrollStateChanged(scrollState)
                // The runnable still reposts below unless stopped, so polling keeps reporting IDLE
                // each interval until stopScrollCheck.
                handler?.removeCallbacks(this)
            } else {
                scrollState = ScrollState.FLING
                stateListener?.onScrollStateChanged(scrollState)
            }
            lastScrollX = scrollX
            if (!stopped) {
                handler?.postDelayed(this, CHECK_INTERVAL_MS)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {

        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                val tmpScrollState = ScrollState.TOUCH_SCROLL
                scrollState = tmpScrollState
                stateListener?.onScrollStateChanged(tmpScrollState)
                // Polling stops while the finger moves and restarts on ACTION_UP or ACTION_CANCEL.
                handler?.removeCallbacks(scrollChecker)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Clears stopped so an earlier stopScrollCheck does not block the new polling run.
                stopped = false
                handler?.post(scrollChecker)
            }
        }

        return super.onTouchEvent(event)
    }
}
