package com.dalreren.perftest

import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity

/**
 * A history entry (a drama or an audio book) of the follow tab's history page, with whether edit
 * mode has it selected; it shows and is exposed as the entry itself.
 */
data class SelectableItem(var isSelected: Boolean, val data: UnifiedFeedsContentEntity) : ListItem {
    override val itemID: String
        get() = data.itemID

    override val viewType: Int
        get() = data.viewType
}
