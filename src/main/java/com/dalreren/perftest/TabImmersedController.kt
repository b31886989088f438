package com.dalreren.perftest

import com.heytap.yoli.commoninterface.maintab.viewmodel.bean.TabImmersedConfig

/**
 * The bottom tab bar as a tab page drives it: the page tells the bar the immersed look (colours,
 * light or dark) it wants while it shows, or null to go back to the bar's own look.
 */
interface TabImmersedController {
    fun onTabImmersedConfigChanged(immersedInfo: TabImmersedConfig?)
}
