package com.heytap.yoli.commoninterface.data.guide

import androidx.annotation.Keep

/**
 * @Desc: 历史收藏和追剧引导信息实体类
 */
@Keep
data class HistoryGuideResult(
    val historyGuide: HistoryGuideInfo = HistoryGuideInfo()
)
