package com.melvalor.drama.portal.ui

import com.heytap.yoli.shortDrama.home.ui.HomePageFragment

/**
 * The theater tab: the theater's channels in the same channel container as the home tab (the
 * back key and deep links treat both tabs alike). The theater module hands it out as the tab's
 * fragment class.
 */
class TheaterPagerFragment : HomePageFragment() {

    /** Refreshes the channel shown; [refreshAction] says what asked for it ("clickBottomTab"). */
    fun refreshContent(refreshAction: String) {
        refreshCurrentChannel(refreshAction)
    }
}
