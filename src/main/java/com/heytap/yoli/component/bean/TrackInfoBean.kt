/*
 * Serializable value of an int type and nullable URL list.
 */
package com.heytap.yoli.component.bean

import java.io.Serializable

data class TrackInfoBean(
    val type: Int = 0,
    val urls: List<String>? = null,
) : Serializable
