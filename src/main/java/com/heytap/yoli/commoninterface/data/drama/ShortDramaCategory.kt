/*
 * Serializable category tree node: each category can nest subcategories of the same type and track
 * its own selection.
 */
package com.heytap.yoli.commoninterface.data.drama

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ShortDramaCategory(
    var oppoCategory: String = "",
    var categoryId: Int? = null,
    var version: Int? = null,
    var subCategories: List<ShortDramaCategory>? = null,
    var isSelect: Boolean = false
) : Serializable
