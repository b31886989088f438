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
     * The item ID is the current episode's UUID, not the drama ID.
     */
    override fun getItemID(): String {
        return data.currentEpisode.episodeUuid
    }

    /**
     * Always 0: every item shares one view type.
     */
    override fun getViewType(): Int {
       return 0
    }
}
