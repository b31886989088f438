/*
 * ScrollView that, while its owner marks it expanded, stops its parent from intercepting touches
 * so the text can scroll, then hands touches back once the content cannot scroll further in the
 * drag direction. The owner sets the state with setExpand, and dispatchTouchEvent reads it on each
 * ACTION_DOWN. The flag set by blockParent gates the MOVE checks until allowParent clears it on
 * up, on cancel or when scrolling is no longer possible.
 */
package com.heytap.yoli.playlet.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView
import com.dalreren.perftest.DebugConfig
import com.dalreren.perftest.Logger2

class ExpandableTextScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    ScrollView(context, attrs, defStyleAttr) {
    private var isExpand: Boolean = false
    private var mLastTouchY = 0f
    /**
     * True between a down on an expanded view and the next allowParent call, and MOVE events are
     * checked only while it is set.
     */
    private var flag = false

    fun isExpanded(): Boolean {
        return isExpand
    }

    fun setExpand(isExpand: Boolean) {
        this.isExpand = isExpand
    }


    private fun canScroll(distance: Float): Boolean {
        val child = getChildAt(0)
        return if (child != null) {
            val contentHeight = child.height
            val visibleHeight = height
            if (DebugConfig.DEBUG) Logger2.debug(
                TAG,
                "contentHeight = $contentHeight visibleHeight = $visibleHeight distance = $distance getScrollY = $scrollY"
            )
            // The distance is measured from the down position. A negative value means the finger
            // moved up, which scrolls toward the bottom, so scrolling stays possible until scrollY
            // reaches contentHeight - visibleHeight. For example, content of 500 in a view of 200
            // stops at 300.
            if (distance < 0) {
                scrollY < contentHeight - visibleHeight
            } else if (distance > 0) {
                scrollY > 0
            } else true
        } else false
    }

    // While expanded, keep the parent from intercepting until the content can no longer scroll
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                mLastTouchY = ev.y
                if (isExpand) {
                    blockParent()
                } else {
                    allowParent()
                }
            }

            MotionEvent.ACTION_MOVE -> if (flag) {
                val distance = ev.y - mLastTouchY
                if (flag && !canScroll(distance)) {
                    allowParent()
                }
            }

            MotionEvent.ACTION_UP -> allowParent()
            MotionEvent.ACTION_CANCEL -> allowParent()
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun allowParent() {
        flag = false
        parent.requestDisallowInterceptTouchEvent(false)
    }

    private fun blockParent() {
        flag = true
        parent.requestDisallowInterceptTouchEvent(true)
    }

    companion object {
        const val TAG = "ExpandableTextScrollView"
    }
}
