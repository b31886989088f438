/*
 * Callback for a follow prompt. When confirmed, it reports a follow event, animates the follow
 * button, and asks the hosting feed fragment to follow the drama, passing 4 and the drama info.
 */
package com.heytap.yoli.shortDrama.widget

import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.shortDrama.fragment.ShortDramaFeedFragment

internal class FollowListener(
    private val view: ShortDramaFeedControllerViewV2,
    private val shortDramaInfo: ShortDramaInfo
) : (Boolean) -> Unit {
    override fun invoke(isFollow: Boolean) {
        if (isFollow) {
            view.reporter?.report("follow")
            // The fragment call below is skipped when the item context is null or its fragment is
            // not a ShortDramaFeedFragment.
            view.animateFollowButton()
            (view.itemContext?.fragment as? ShortDramaFeedFragment)?.followDrama(4, shortDramaInfo)
        }
    }
}
