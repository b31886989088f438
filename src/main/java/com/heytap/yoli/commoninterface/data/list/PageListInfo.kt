package com.heytap.yoli.commoninterface.data.list

import androidx.annotation.Keep
import com.heytap.yoli.commoninterface.data.drawer.DrawerInfo

/**
 * Describe:页面数据
 */
@Keep
open class PageListInfo(
    val offset: Long = 0,
    val transparent: String = "",
    val elements: MutableList<DrawerInfo> = arrayListOf(),
    val hasMore: Boolean = true,
    val action: String? = null
)
