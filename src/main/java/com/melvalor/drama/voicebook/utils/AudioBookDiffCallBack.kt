/*
 * Compares two feed lists for DiffUtil. Items count as the same when their viewType matches, and
 * their contents match when the voiceBookInfo values of both, cast to UnifiedVoiceBookEntity, are
 * equal.
 */
package com.melvalor.drama.voicebook.utils

import androidx.recyclerview.widget.DiffUtil
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.video.unified.biz.entity.UnifiedVoiceBookEntity

class AudioBookDiffCallBack(
    val old: List<UnifiedFeedsContentEntity>,
    val new: List<UnifiedFeedsContentEntity>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return old.size
    }

    override fun getNewListSize(): Int {
        return new.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // A position past the end of either list gives false instead of an index error.
        return oldItemPosition < old.size && newItemPosition < new.size && old[oldItemPosition].viewType == new[newItemPosition].viewType
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return if (oldItemPosition < old.size && newItemPosition < new.size) {
            // Identity rests only on viewType, so two different books of one type count as the
            // same item and are told apart only here.
            val oldInfo: UnifiedVoiceBookEntity = old[oldItemPosition] as UnifiedVoiceBookEntity
            val newInfo = new[newItemPosition] as UnifiedVoiceBookEntity
            oldInfo.voiceBookInfo == newInfo.voiceBookInfo
        } else {
            false
        }
    }

}
