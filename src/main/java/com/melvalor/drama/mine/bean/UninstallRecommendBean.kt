/*
 * Describes one recommended drama as a ListItem and converts it into a ShortDramaInfo.
 */
package com.melvalor.drama.mine.bean

import androidx.annotation.Keep
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.dalreren.perftest.ListItem

@Keep
data class UninstallRecommendBean(
    val duanjuId: String = "",
    val source: String = "",
    val dramaUuid: Int = 0,
    override val title: String = "",
    val coverImageUrl: String = "",
    val tag: String = "",
) : ListItem {
    /**
     * Both playability flags hand this item to ListItemDefaults rather than deciding here.
     */
    override val isAdvertPlayable: Boolean
        get() = com.dalreren.perftest.ListItemDefaults.isAdvertPlayable(this)

    override val isPlayable: Boolean
        get() = com.dalreren.perftest.ListItemDefaults.isPlayable(this)

    override val viewType: Int
        get() = 0

    /**
     * The item's list identity is duanjuId, so the default gives an empty ID.
     */
    override val itemID: String
        get() = duanjuId

    /**
     * Copies only id, source, cover URL and title, so dramaUuid and tag are dropped.
     */
    fun toShortDramaInfo(): ShortDramaInfo {
        return ShortDramaInfo().apply {
            id = duanjuId
            // The labelled this is needed because inside apply the bare names refer to the
            // ShortDramaInfo's own properties.
            source = this@UninstallRecommendBean.source
            coverImageUrl = this@UninstallRecommendBean.coverImageUrl
            title = this@UninstallRecommendBean.title
        }
    }
}
