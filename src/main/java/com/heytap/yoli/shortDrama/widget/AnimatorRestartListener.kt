/*
 * Restarts the given animator each time an animation this listener is attached to ends. Attached
 * to that same animator, this makes it loop.
 */
package com.heytap.yoli.shortDrama.widget

import android.animation.Animator
import android.animation.ValueAnimator

class AnimatorRestartListener(private val animator: ValueAnimator) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // Restarts the held animator, which may not be the one that ended. Cancelling also reports
        // an end, so a cancel restarts it too.
        animator.start()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
