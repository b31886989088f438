package com.heytap.yoli.playpage.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Play page container that takes an upward pull once its list is at the end: the pull is
 * reported through [OnPullListener], and releasing it far enough asks for the next page when
 * there is more to load.
 */
class PullUpRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    interface OnPullListener {
        fun onPullStart()
        fun onPullEnd()
    }

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var onLoadMoreListener: (() -> Unit)? = null
    private var onPullListener: OnPullListener? = null
    private var hasMore = true
    private var downY = 0f
    private var pulling = false

    fun setOnLoadMoreListener(listener: () -> Unit) {
        onLoadMoreListener = listener
    }

    fun setOnPullListener(listener: OnPullListener) {
        onPullListener = listener
    }

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.y
                pulling = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (downY - ev.y > touchSlop && !canListScrollDown(this)) {
                    startPull()
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> return pulling || super.onTouchEvent(event)
            MotionEvent.ACTION_MOVE -> if (pulling) return true
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (pulling) {
                pulling = false
                onPullListener?.onPullEnd()
                if (event.actionMasked == MotionEvent.ACTION_UP && downY - event.y > touchSlop * 3 && hasMore) {
                    onLoadMoreListener?.invoke()
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    private fun startPull() {
        if (!pulling) {
            pulling = true
            onPullListener?.onPullStart()
        }
    }

    // The first list found under this layout decides whether the end has been reached.
    private fun canListScrollDown(view: View): Boolean = findList(view)?.canScrollVertically(1) ?: true

    private fun findList(view: View): RecyclerView? {
        if (view is RecyclerView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findList(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
