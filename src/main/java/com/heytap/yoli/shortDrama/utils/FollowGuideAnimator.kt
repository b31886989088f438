/*
 * Plays a two-way guide animation: opening widens the container from 50 dp to a target width while
 * fading text in and shrinking the image, and closing reverses it. handleStart builds and starts
 * the opening set, records the show time, then schedules handleClose on the text view after 3
 * seconds. handleClose and cancelAndRelease first drop that pending close and cancel whichever set
 * is running. currentAnimator holds the running set and is cleared by each set's end listener.
 */
package com.heytap.yoli.shortDrama.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.coui.appcompat.animation.COUIMoveEaseInterpolator
import com.heytap.common.utils.getDp
import com.heytap.config.utils.ShortDramaLogger
import com.dalreren.perftest.AppSpStore

class FollowGuideAnimator(
        private val imageView: ImageView?,
        private val textView: TextView?,
        private val alphaView: View?,
        private val containerView: View?
) {

    /**
     * The running set; null once a set ends or is cancelled.
     */
    private var currentAnimator: AnimatorSet? = null
    /**
     * Pending auto-close, kept so it can be removed from the text view's queue.
     */
    private var closeRunnable: Runnable? = null

    companion object {
        private const val TAG = "FollowGuideAnimator"
        private const val OFFSET_DP = 50
        private const val MOVE_DURATION = 450L
        private const val SCALE_DURATION = 350L
    }

    /**
     * 开启动画
     */
    fun handleStart(targetWidth: Int) {
        val animatorSet = createAnimatorSet(true, targetWidth)
        currentAnimator = animatorSet

        if (animatorSet != null) {
            ShortDramaLogger.e(TAG) { "FollowGuideAnimator start" }
            // The show time is stored when the opening animation starts.
            AppSpStore.setFollowNextWatchGuideShown(System.currentTimeMillis())
            animatorSet.start()
        }

        // With a null textView, nothing is posted, so the guide stays open until handleClose is
        // called.
        postDelayedClose(targetWidth)
    }

    /**
     * 立刻关闭动画
     */
    fun handleClose(targetWidth: Int) {
        // Stops a queued auto-close from closing a second time after this manual close.
        cancelDelayedClose()

        currentAnimator?.cancel()
        val animatorSet = createAnimatorSet(false, targetWidth)

        ShortDramaLogger.e(TAG) { "FollowGuideAnimator close" }
        animatorSet.start()
        // Assigned after cancel(), because cancelling fires the old set's end listener, which
        // nulls currentAnimator and would otherwise clear the new set.
        currentAnimator = animatorSet
    }

    fun cancelAndRelease() {
        ShortDramaLogger.e(TAG) { "FollowGuideAnimator cancel" }
        // Views keep whatever width, alpha and scale they had mid-animation.
        cancelDelayedClose()
        currentAnimator?.cancel()
        currentAnimator = null
    }

    private fun postDelayedClose(targetWidth: Int) {
        cancelDelayedClose()
        val runnable = Runnable {
            ShortDramaLogger.e(TAG) { "FollowGuideAnimator handler postDelay close" }
            handleClose(targetWidth)
        }
        closeRunnable = runnable
        textView?.postDelayed(runnable, 3000L)
    }

    private fun cancelDelayedClose() {
        closeRunnable?.let { textView?.removeCallbacks(it) }
        closeRunnable = null
    }

    private fun createAnimatorSet(isStart: Boolean, width: Int): AnimatorSet {
        val scale = createScaleAnimator(isStart)
        val expand = createExpandAnimator(isStart, width)
        val animSet = AnimatorSet()
        animSet.playTogether(scale, expand)
        animSet.addListener(object : AnimatorListenerAdapter() {
            // Runs on normal end and on cancel.
            override fun onAnimationEnd(animation: Animator) { currentAnimator = null }
        })
        return animSet
    }

    private fun createExpandAnimator(isStart: Boolean, target: Int): AnimatorSet {
        // Opening runs from getDp(50) up to target, and closing runs back down. Closing also fades
        // to 0 rather than back to 0.3.
        val start = if (isStart) getDp(OFFSET_DP) else target
        val end = if (isStart) target else getDp(OFFSET_DP)
        val widthAnim = ValueAnimator.ofInt(start, end).apply {
            duration = MOVE_DURATION
            interpolator = COUIMoveEaseInterpolator()
            addUpdateListener { applyWidth(it) }
        }

        val alphaStart = if (isStart) 0.3f else 1f
        val alphaEnd = if (isStart) 1f else 0f
        val alphaAnim = ObjectAnimator.ofFloat(alphaStart, alphaEnd).apply {
            duration = MOVE_DURATION
            interpolator = COUIMoveEaseInterpolator()
            addUpdateListener { applyAlpha(it) }
        }
        return AnimatorSet().apply {
            playTogether(widthAnim, alphaAnim)
        }
    }

    private fun createScaleAnimator(isStart: Boolean): Animator {
        // Opening shrinks the image to 0.8 in 350 ms, while width and alpha take 450 ms, so the
        // set ends at 450 ms.
        val start = if (isStart) 1f else 0.8f
        val end = if (isStart) 0.8f else 1f
        return ValueAnimator.ofFloat(start, end).apply{
            interpolator = COUIMoveEaseInterpolator()
            duration = SCALE_DURATION
            addUpdateListener { applyScale(it) }
        }
    }

    private fun applyWidth(anim: ValueAnimator) {
        containerView?.let { view ->
            val w = anim.animatedValue as Int
            // Reassigning layoutParams makes the view request a new layout with the new width.
            view.layoutParams = view.layoutParams.apply { width = w }
        }
    }

    private fun applyAlpha(anim: ValueAnimator) {
        val a = anim.animatedValue as Float
        textView?.alpha = a
        alphaView?.alpha = a
    }

    private fun applyScale(anim: ValueAnimator) {
        val s = anim.animatedValue as Float
        imageView?.run {
            scaleX = s
        }
        imageView?.run {
            scaleY = s
        }
    }
}
