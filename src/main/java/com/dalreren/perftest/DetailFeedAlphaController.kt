/*
 * Dims the current page's container view, and for video items its full-screen button, when a
 * ViewPager2 drag starts, and snaps them back to full opacity on every other scroll-state change.
 * Each onPageChanged call looks up the holder through the adapter, compares the new state with
 * lastState, then stores the new state, so each decision depends on the previous callback.
 */
package com.dalreren.perftest

import android.view.View
import android.view.ViewPropertyAnimator
import androidx.viewpager2.widget.ViewPager2
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.shortDrama.detailfeed.common.adapter.DetailFeedPlayerAdapter
import com.heytap.yoli.shortDrama.detailfeed.common.adapteritem.AbsDetailFeedItem
import com.heytap.yoli.shortDrama.detailfeed.common.adapteritem.AbsDetailFeedVideoItem

/**
 * 全屏播放页透明度控制器
 *
 * 使用 Alpha 方案：变暗 & 恢复原样。
 * 约束：只处理第一层关注对象 View 本身，不递归。
 */
internal class DetailFeedAlphaController(
    val adapter: DetailFeedPlayerAdapter
) : OnPageChangedListener {

    /**
     * Starts at IDLE, so the first drag of the pager counts as IDLE→DRAGGING and dims.
     */
    private var lastState = ViewPager2.SCROLL_STATE_IDLE

    companion object {
        const val DIM_ALPHA = 0.43f
        const val FULL_ALPHA = 1.0f
    }

    /** 仅对“第一层关注对象 View 本身”设置 alpha，不做递归 */
    private fun View.setAlphaDim(animate: Boolean = true) {
        // 已经是目标值，直接返回，避免重复
        if (this.alpha == DIM_ALPHA) return

        // 先取 animate 并停止之前可能存留的动画
        val viewAnimator: ViewPropertyAnimator = this.animate()
        // Cancelling freezes alpha at its mid-animation value, e.g. 0.7 while fading down, and the
        // new animation then starts from there.
        viewAnimator.cancel()

        // 取消动画后再读一次 alpha
        if (this.alpha == DIM_ALPHA) return

        if (animate) {
            viewAnimator.alpha(DIM_ALPHA)
            viewAnimator.setDuration(150L)
            viewAnimator.start()
        } else {
            // 无动画，直接设置 alpha
            this.alpha = DIM_ALPHA
        }
    }

    private fun View.setAlphaFull(animate: Boolean = true) {
        // 已经是目标值，直接返回，避免重复
        if (this.alpha == FULL_ALPHA) return

        // 先取 animate 并停止之前可能存留的动画
        val viewAnimator: ViewPropertyAnimator = this.animate()
        viewAnimator.cancel()

        // 取消动画后再读一次 alpha
        if (this.alpha == FULL_ALPHA) return

        if (animate) {
            viewAnimator.alpha(FULL_ALPHA)
            viewAnimator.setDuration(150L)
            viewAnimator.start()
        } else {
            // 无动画，直接设置 alpha
            this.alpha = FULL_ALPHA
        }
    }

    /** 恢复某个 position 对应item的 alpha（仅第一层关注对象 View 本身） */
    fun resetHolderAlpha(position: Int) {
        // If the adapter returns no holder for the position, the call does nothing.
        val holder = adapter.getViewHolder(position)
            as AbsDetailFeedItem.AbsDetailFeedViewHolder<UnifiedFeedsContentEntity>? ?: return

        // animate=false snaps straight to 1.0 after cancelling any running fade, so a dim still in
        // progress cannot finish after the reset.
        holder.containerView?.setAlphaFull(animate = false)

        // 仅视频 holder：恢复全屏按钮透明度
        if (holder is AbsDetailFeedVideoItem.AbsDetailFeedVideoViewHolder<*>) {
            val binding = holder.videoPlayerView
            binding.fullScreenBtn?.setAlphaFull(animate = false)
        }
    }

    /** 仅在 IDLE->DRAGGING 时变暗；其他切换去掉透明 */
    override fun onPageChanged(position: Int, @ViewPager2.ScrollState newState: Int) {
        super.onPageChanged(position, newState)
        val holder = adapter.getViewHolder(position)
            as AbsDetailFeedItem.AbsDetailFeedViewHolder<UnifiedFeedsContentEntity>? ?: return

        // Only this exact transition dims. DRAGGING→SETTLING, SETTLING→IDLE and IDLE→IDLE all take
        // the reset branch.
        if (lastState == ViewPager2.SCROLL_STATE_IDLE && newState == ViewPager2.SCROLL_STATE_DRAGGING) {
            // 变暗
            holder.containerView?.setAlphaDim()
            if (holder is AbsDetailFeedVideoItem.AbsDetailFeedVideoViewHolder<*>) {
                holder.videoPlayerView.fullScreenBtn?.setAlphaDim()
            }
        } else {
            // 去掉透明
            resetHolderAlpha(position)
        }


        // Updated after the holder branch, but skipped when no holder was found, because that case
        // returns earlier.
        lastState = newState
    }

}
