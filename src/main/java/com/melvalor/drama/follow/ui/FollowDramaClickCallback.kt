/*
 * Refreshes one row of a HistoryFragment's list when follow-related results arrive. The fragment
 * and the row position are captured when the callback is built, so the position must still point
 * at the same row when a result comes back. Reward and follow results are passed unchanged to the
 * FollowDramaCallback implementations.
 */
package com.melvalor.drama.follow.ui

import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.commoninterface.data.follow.FollowDramaInfo
import com.heytap.yoli.commoninterface.data.follow.FollowDramaRewardInfo
import com.melvalor.drama.widget.followdrama.FollowDramaUtils

public class FollowDramaClickCallback(public val fragment: HistoryFragment, public val position: Int) : FollowDramaUtils.FollowDramaCallback {
    public override fun onRewardResult(followDramaInfo: FollowDramaRewardInfo?, shortDramaInfo: ShortDramaInfo, episodeNum: Int): Unit {
        super.onRewardResult(followDramaInfo, shortDramaInfo, episodeNum)
    }

    public override fun onRewardApplied(shortDramaInfo: ShortDramaInfo, episodeIndex: Int): Unit {
        super.onRewardApplied(shortDramaInfo, episodeIndex)
    }

    public override fun onFollowResult(episodeNum: Int, shortDramaInfo: ShortDramaInfo, bean: FollowDramaInfo?): Unit {
        super.onFollowResult(episodeNum, shortDramaInfo, bean)
    }

    /**
     * Only a successful unfollow redraws the row. A failure, or a null adapter, leaves the list
     * untouched.
     */
    public override fun onUnfollowResult(shortDramaInfo: ShortDramaInfo, success: Boolean): Unit {
        if (success) {
            fragment.getCurrentAdapter()?.notifyItemChanged(position)
        }
    }

    /**
     * Uses the same row-refresh rule as unfollow, applied to binge-watch changes.
     */
    public override fun onBingeWatchStatusChanged(shortDramaInfo: ShortDramaInfo, success: Boolean): Unit {
        if (success) {
            fragment.getCurrentAdapter()?.notifyItemChanged(position)
        }
    }
}
