/*
 * Wraps a drama record with a selection flag for use as a list item.
 */
package com.melvalor.drama.mine.bean

import androidx.annotation.Keep
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.dalreren.perftest.ListItem

/**
 * Description: 追剧item
 */
@Keep
data class MyLikeBean (
    var selected: Boolean = false,
    val data: ShortDramaInfo
):ListItem {
    /**
     * The item id comes from the current episode's uuid.
     */
    override val itemID: String
        get() = data.currentEpisode.episodeUuid

    override val viewType: Int
        get() = 0
}
