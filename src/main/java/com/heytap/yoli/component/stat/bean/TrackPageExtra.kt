/*
 * Groups a page's optional id and name with two maps of extra string values; everything defaults
 * to null or empty.
 */
package com.heytap.yoli.component.stat.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class TrackPageExtra(
    val pageId: String? = null,
    val pageName: String? = null,
    val trackExtra: Map<String, String?> = mapOf(),
    val stayExtra: Map<String, String> = mapOf()
) : Serializable
