package com.heytap.common.ad.bean

import java.io.Serializable

/** A reason the user can pick to block an ad ("not interested in ..."). */
data class BlockingTag(
    val id: String = "",
    val name: String = "",
    val type: Int? = null,
    val desc: String = "",
    val url: String? = null
) : Serializable
