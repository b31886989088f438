package com.heytap.yoli.commoninterface.data.tab

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Tab 列表以及策略信息
 */
@Keep
data class TabInfoResult(
        var tabList: List<TabInfo>? = null,
        val tabStrategyId: String? = null,
        var isFromCache: Boolean = false
) : Serializable
