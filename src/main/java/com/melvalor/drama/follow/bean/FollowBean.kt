/*
 * Wraps a short drama with a mutable selection flag as a list item keyed by the drama's id, with
 * view type 0.
 */
package com.melvalor.drama.follow.bean

import androidx.annotation.Keep
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.dalreren.perftest.ListItem

@Keep
data class FollowBean(
    var isSelected: Boolean,
    val data: ShortDramaInfo
) : ListItem {
    override val itemID: String
        get() = data.id

    override val viewType: Int
        get() = 0
}
