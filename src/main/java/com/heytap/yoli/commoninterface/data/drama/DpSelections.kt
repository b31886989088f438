package com.heytap.yoli.commoninterface.data.drama

import androidx.annotation.Keep
import java.io.Serializable

/**
 * @describe ：显示的剧集信息
 */
@Keep
data class DpSelections(
    // 是否需要显示
    var displayed: Int = 0,
    // 剧集列表
    var selections: MutableList<ShortDramaInfo> = mutableListOf()
) : Serializable
