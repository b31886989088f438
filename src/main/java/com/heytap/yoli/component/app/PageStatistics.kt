/*
 * Gives each page a statistics key from its identity hash and page id, plus default parameters and
 * a skip rule.
 */
package com.heytap.yoli.component.app

import com.heytap.yoli.component.stat.bean.PageParams
import com.dalreren.perftest.getPageParams

interface PageStatistics {
    fun uniqueKey(): String {
        val trackPageId = trackPageID()
        // For example, hash 0x1a2b with id "42" gives "1a2b-42".
        return Integer.toHexString(hashCode()) + if (trackPageId.isNullOrEmpty()) "" else "-$trackPageId"
    }

    fun trackPageID(): String?

    fun pageParams(): PageParams? {
        return getPageParams(this)
    }

    // 未设置页面ID（空或"-1"）时跳过统计
    fun skipStat(): Boolean {
        val trackPageId = trackPageID()
        return (if (trackPageId.isNullOrEmpty()) "-1" else trackPageId) == "-1"
    }
}
