/*
 * Tag text, colours and jump link; all four fields may be null.
 */
package com.heytap.yoli.commoninterface.data.drama

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ShortDramaTagConfig(
    val jumpUrl: String?,
    val tag: String?,
    val bgColor: String?,
    val textColor: String?
) : Serializable
