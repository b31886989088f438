package com.dalreren.perftest

import com.heytap.yoli.commoninterface.app.constant.TabTypeHelper

/**
 * The tab the main screen falls back to on back press, and how the back press behaves there.
 * The default tab is the one the ABT config names ("defaultTab"); without one it is the home tab,
 * the first of the local tabs.
 */
object DefaultTabConfig {

    /** Back on the reward tab switches to the default tab, as it does on the home and theater tabs. */
    @Volatile
    var rewardBackToHome: Boolean = true

    /** Returning to the home/theater tab by back press refreshes its current channel. */
    @Volatile
    var refreshOnBack: Boolean = true

    @JvmStatic
    fun getDefaultTabType(): String =
        AbtConfigManager.defaultTab.ifEmpty { TabTypeHelper.TabType.HOME.type }

    @JvmStatic
    fun isRewardBackToHome(): Boolean = rewardBackToHome

    @JvmStatic
    fun isRefreshOnBack(): Boolean = refreshOnBack
}
