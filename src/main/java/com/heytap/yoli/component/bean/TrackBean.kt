package com.heytap.yoli.component.bean

import java.io.Serializable

/**
 * 数据上报实体
 */
data class TrackBean(
    val event: Int = -1, val urls: List<String>? = null
) : Serializable
