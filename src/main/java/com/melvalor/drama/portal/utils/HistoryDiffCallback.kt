/*
 * Supplies DiffUtil with two snapshots of feed entities. Items count as the same when their
 * viewType matches, and their contents count as the same when the entities are equal.
 */
package com.melvalor.drama.portal.utils

import androidx.recyclerview.widget.DiffUtil
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity

/**
 * 历史播放记录列表diff
 */
class HistoryDiffCallback(val old: List<UnifiedFeedsContentEntity>, val new: List<UnifiedFeedsContentEntity>) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return old.size
    }

    override fun getNewListSize(): Int {
        return new.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Any position outside either list yields false, so a stale index never throws.
        return if (oldItemPosition < old.size && newItemPosition < new.size) {
            // Pairing on viewType alone lets any two entries of one type match, leaving
            // areContentsTheSame to detect the change.
            old[oldItemPosition].viewType == new[newItemPosition].viewType
        } else {
            false
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return if (oldItemPosition < old.size && newItemPosition < new.size) {
            old[oldItemPosition] == new[newItemPosition]
        } else {
            false
        }
    }
}
