package com.dalreren.perftest

import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo

/**
 * Whether a drama has already earned its add-to-desktop reward: the follow flow tags a drama
 * with the "shortcut" reward type once that reward is granted (FollowDramaUtils), and the
 * server lists the types already granted in rewardedType.
 */
object DramaRewardHelper {

    private const val REWARD_TYPE_SHORTCUT = "shortcut"

    @JvmStatic
    fun hasRewarded(drama: ShortDramaInfo): Boolean = drama.rewardedTypeList.contains(REWARD_TYPE_SHORTCUT)
}
