/*
 * When an animation ends, shows the fragment's root container or sets it GONE according to the
 * visible flag; a null container is skipped.
 */
package com.heytap.yoli.shortDrama.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class ViewVisibilityAnimatorListener(
    private val fragment: ShortDramaDetailFragment,
    private val visible: Boolean
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        fragment.getRootContainer()?.visibility = if (visible) View.VISIBLE else View.GONE
    }

}
