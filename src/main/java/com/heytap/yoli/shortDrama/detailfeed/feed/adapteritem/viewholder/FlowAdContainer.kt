/*
 * Holds ad views inside an inflated inner container and can block vertical swipes over them. When
 * the allowScroll predicate returns anything other than true, a vertical move beyond TOUCH_SLOP is
 * consumed, a toast explains the block, and the following up or cancel is consumed too. Smaller
 * movements pass through as taps. The predicate defaults to always true, and setAllowScroll may
 * replace it or clear it to null, which also blocks.
 */
package com.heytap.yoli.shortDrama.detailfeed.feed.adapteritem.viewholder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.heytap.common.utils.getDp
import com.heytap.common.utils.toast.ToastEx
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.ResourceHelper
import com.melvalor.drama.home.R
import com.melvalor.drama.home.databinding.DramaAdContainerBinding
import kotlin.math.abs

class FlowAdContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Converted from dp once when the class loads.
         */
        private val TOUCH_SLOP = 5.getDp()
    }

    /**
     * Marks the current gesture as swallowed so its closing up or cancel is consumed as well.
     */
    private var isIntercepting = false
    private var allowScroll: (() -> Boolean)? = null
    private lateinit var binding: DramaAdContainerBinding
    private var downY: Float = 0f
    private var downX: Float = 0f

    init {
        // Inflation attaches the binding's views to this layout before any ad view is added.
        initView()
        allowScroll = { true }
    }

    private fun initView() {
        binding = DramaAdContainerBinding.inflate(
            LayoutInflater.from(context), this, true
        )
    }

    fun addAdView(view: View?, params: ViewGroup.LayoutParams) {
        if (view == null) return
        binding.realFlowAdContainer.addView(view, params)
    }

    fun removeAllAdViews() {
        binding.realFlowAdContainer.removeAllViews()
    }

    fun setAllowScroll(scrollEnable: (() -> Boolean)?) {
        this.allowScroll = scrollEnable
    }

    fun getAllowScroll() = allowScroll

    private fun getScrollEnable(): Boolean? {
        return getAllowScroll()?.invoke()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val allowScroll = getScrollEnable()
        // Both null and false take the blocking path below.
        if (allowScroll == true) {
            return super.dispatchTouchEvent(ev)
        } else {
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    isIntercepting = false
                    downX = ev.x
                    downY = ev.y
                    // 记录初始触摸点的位置
                }

                MotionEvent.ACTION_MOVE -> {
                    // 如果移动距离大于TOUCH_SLOP判定为滑动手势，位移较小判定为点击手势
                    if (abs(ev.y - downY) > TOUCH_SLOP) {
                        // 拦截事件
                        isIntercepting = true
                        showScrollToast()
                        // Returning without calling super keeps this move, and every later one
                        // past the slop, from reaching child views.
                        return true
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    downX = 0f
                    downY = 0f
                    // Swallowing the up keeps children from treating the blocked swipe as a click.
                    if (isIntercepting) {
                        isIntercepting = false
                        // 消耗up事件
                        return true
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun showScrollToast() {
        // Skips the toast while another is showing, so repeated moves do not stack toasts.
        if (!ToastEx.isToastShowing()) {
            val string = ResourceHelper.instance.getString(R.string.drama_cannot_scroll_ago)
            ToastEx.makeText(ContextListenerHub.getInstance().getContext(), string, Toast.LENGTH_SHORT).show()
        }
    }

}
