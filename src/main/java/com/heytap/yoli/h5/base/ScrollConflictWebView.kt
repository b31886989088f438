/*
 * Gives web content first claim on touch gestures when it sits inside a scrolling container. On
 * each ACTION_DOWN the WebView asks the nearest scrollable ancestor not to intercept, so drags
 * reach the page. When a horizontal over-scroll is clamped at the page edge, it withdraws that
 * request so the ancestor, such as a ViewPager, can take the swipe. Both steps depend on
 * findScrollableParent to pick which ancestor receives the request.
 */
package com.heytap.yoli.h5.base

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewParent
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.GridView
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import androidx.viewpager.widget.ViewPager

class ScrollConflictWebView : WebView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            findScrollableParent(this)?.requestDisallowInterceptTouchEvent(true)
        }
        return super.onTouchEvent(ev)
    }

    override fun onOverScrolled(
        scrollX: Int,
        scrollY: Int,
        clampedX: Boolean,
        clampedY: Boolean
    ) {
        if (clampedX) {
            // 水平方向滚动达到边界
            // 请求父View不拦截事件
            findScrollableParent(this)?.requestDisallowInterceptTouchEvent(false)
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }

    // 寻找可滚动的父容器(ViewPager必然可滚动)
    private fun findScrollableParent(view: View): ViewParent? {
        val parent: ViewParent = view.parent ?: return null
        // Checks one ancestor per call and recurses upward, stopping at the first listed container
        // type. If none matches, it returns the first parent that is not a View (for example the
        // view root), so the request still goes up the chain. It returns null only when the view
        // has no parent at all.
        return if (parent is ViewPager
            || parent is AbsListView
            || parent is ScrollView
            || parent is HorizontalScrollView
            || parent is GridView
            || parent !is View
        ) {
            parent
        } else findScrollableParent(parent as View)
    }
}
