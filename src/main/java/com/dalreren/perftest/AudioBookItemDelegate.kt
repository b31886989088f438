package com.dalreren.perftest

import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.melvalor.drama.voicebook.adapter.AudioBookListAdapter
import com.melvalor.drama.voicebook.adapter.viewholder.AudioBookItem
import com.melvalor.drama.voicebook.adapter.viewholder.AudioBookNoMoreItem

/**
 * The audio-book list's item types, by card type (toCardType): 309 the "no more" row, every other
 * entry (400, a voice book) a book.
 */
class AudioBookItemDelegate(adapter: AudioBookListAdapter) :
    BaseMultiTypeAdapter<UnifiedFeedsContentEntity, AbsMultiItemTypeAdapter.ViewHolder>(adapter) {

    override fun createItem(viewType: Int): BaseMultiItemAdapter<out UnifiedFeedsContentEntity, out AbsMultiItemTypeAdapter.ViewHolder> {
        return when (viewType) {
            309 -> AudioBookNoMoreItem()
            else -> AudioBookItem()
        }
    }
}
