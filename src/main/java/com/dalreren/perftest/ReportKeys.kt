/*
 * String key names for the tab type, tab ID, group type and source report parameters.
 */
package com.dalreren.perftest

object ReportKeys {
    const val TAB_TYPE = "tabType"
    const val TAB_ID = "tabId"
    const val GROUP_TYPE = "groupType"
    const val SOURCE = "source"
}
