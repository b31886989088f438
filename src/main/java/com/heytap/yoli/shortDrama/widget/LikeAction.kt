/*
 * Callback for a like prompt whose action depends on the like state captured at construction. When
 * confirmed and the episode was liked, it reports an unlike, fades the like icon from the like
 * color to white over 500 ms, and asks the feed fragment to unlike the current episode. Otherwise
 * it rotates the arrow, refreshes the panel and passes the episode to the view's like handler.
 */
package com.heytap.yoli.shortDrama.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Color
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.shortDrama.fragment.ShortDramaFeedFragment

internal class LikeAction(
    private val isLike: Boolean,
    private val view: ShortDramaFeedControllerViewV2,
    private val shortDramaInfo: ShortDramaInfo
) : (Boolean) -> Unit {
    override fun invoke(isLiked: Boolean) {
        // A false result does nothing; isLike, fixed when this object was built, picks the unlike
        // or like branch.
        if (isLiked) {
            if (isLike) {
                view.reporter?.report("anti-like")
                view.binding?.panelBarContainer?.likeDramaImg?.let { imageView ->
                    ValueAnimator.ofArgb(view.likeColor, Color.WHITE).setDuration(500L).apply {
                        addUpdateListener {
                            imageView.setColorFilter(animatedValue as Int)
                        }
                        // Once the fade ends, the icon is set to plain white explicitly instead of
                        // relying on the last animated frame.
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                imageView.setColorFilter(Color.WHITE)
                                animation.cancel()
                            }
                        })
                    }.start()
                }
                (view.itemContext?.fragment as? ShortDramaFeedFragment)?.unlikeEpisode(
                    shortDramaInfo,
                    shortDramaInfo.currentEpisode
                )
            } else {
                // Like branch: no event is reported here, unlike the unlike branch, and the
                // current episode is read at call time.
                view.rotateArrow()
                view.refreshPanel()
                view.onLikeEpisode(shortDramaInfo, shortDramaInfo.currentEpisode)
            }
        }
    }
}
