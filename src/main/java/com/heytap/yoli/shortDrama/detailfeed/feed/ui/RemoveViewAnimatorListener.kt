/*
 * Cleans up a one-off Lottie animation: when it ends, the listener detaches itself and then
 * removes the view from the fragment's root view, but only if that root is a ViewGroup.
 */
package com.heytap.yoli.shortDrama.detailfeed.feed.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView

class RemoveViewAnimatorListener(
    private val animationView: LottieAnimationView,
    private val fragment: ShortDramaDetailFeedFragment
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        animationView.removeAnimatorListener(this)
        (fragment.rootView as? ViewGroup)?.removeView(animationView)
    }
}
