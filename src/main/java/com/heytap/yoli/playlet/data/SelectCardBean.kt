/*
 * Wraps a drama as a list item with a mutable playing flag.
 */
package com.heytap.yoli.playlet.data

import androidx.annotation.Keep
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.dalreren.perftest.ListItem

@Keep
data class SelectCardBean(
    var isPlaying: Boolean,
    val data: ShortDramaInfo
) : ListItem {
    /**
     * Every instance returns 0, a single view type.
     */
    override val viewType: Int get() {
        return 0
    }

    /**
     * The drama's id is the item id, so two cards for one drama share an id.
     */
    override val itemID: String get() {
        return data.id
    }
}
