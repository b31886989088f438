/*
 * Callback for an unfollow prompt. When confirmed, it reports the event, fades the follow icon
 * from the follow color to white over 500 ms, and asks the hosting feed fragment to cancel
 * following this drama. A false result does nothing.
 */
package com.heytap.yoli.shortDrama.widget

import android.animation.ValueAnimator
import android.graphics.Color
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.shortDrama.fragment.ShortDramaFeedFragment

internal class AntiFollowListener(
    private val view: ShortDramaFeedControllerViewV2,
    private val shortDramaInfo: ShortDramaInfo
) : (Boolean) -> Unit {
    override fun invoke(isFollow: Boolean) {
        if (isFollow) {
            view.reporter?.report("anti-follow")
            // If the binding or icon is null, only the fade is skipped; the unfollow request below
            // still runs.
            view.binding?.panelBarContainer?.followDramaImg?.let { imageView ->
                ValueAnimator.ofArgb(view.followColor, Color.WHITE).setDuration(500L).apply {
                    addUpdateListener {
                        // Tints the icon with each interpolated ARGB value, ending on white.
                        imageView.setColorFilter(animatedValue as Int)
                    }
                }.start()
            }
            (view.itemContext?.fragment as? ShortDramaFeedFragment)?.cancelFollowDrama(shortDramaInfo)
        }
    }
}
