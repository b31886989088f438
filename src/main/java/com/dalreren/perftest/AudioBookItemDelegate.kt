package com.dalreren.perftest

import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.heytap.yoli.component.constants.StyleServerType
import com.melvalor.drama.voicebook.adapter.AudioBookListAdapter
import com.melvalor.drama.voicebook.adapter.viewholder.AudioBookItem
import com.melvalor.drama.voicebook.adapter.viewholder.AudioBookNoMoreItem

/**
 * The audio-book list's item types: the "no more" row by its style type, every other entry a book.
 */
class AudioBookItemDelegate(adapter: AudioBookListAdapter) :
    BaseMultiTypeAdapter<UnifiedFeedsContentEntity, AbsMultiItemTypeAdapter.ViewHolder>(adapter) {

    override fun createItem(viewType: Int): BaseMultiItemAdapter<out UnifiedFeedsContentEntity, out AbsMultiItemTypeAdapter.ViewHolder> {
        return when (viewType) {
            StyleServerType.PLAYLET_NO_MORE_ITEM.type -> AudioBookNoMoreItem()
            else -> AudioBookItem()
        }
    }
}
