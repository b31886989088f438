/*
 * Feed list item wrapping one short drama, with a fixed view type of 1 and the drama's id as its
 * item id.
 */
package com.dalreren.perftest

import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo

data class ShortDramaItem(
    val dramaInfo: ShortDramaInfo,
) : ListItem {

    override val viewType: Int
        get() = 1

    override val itemID: String
        get() = dramaInfo.id

    override fun toString(): String {
        return "RecommendInfo(shortDramaInfo=$dramaInfo)"
    }

}
