package com.heytap.common.ad.bean

import java.io.Serializable

/** One picture of an ad. */
data class MatInfo(
    val id: String = "",
    val url: String = "",
    val width: Int? = null,
    val height: Int? = null
) : Serializable
