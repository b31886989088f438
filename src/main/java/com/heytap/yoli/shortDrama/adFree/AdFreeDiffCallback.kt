/*
 * Compares two lists of feed entities for DiffUtil: items match when their viewType is equal, and
 * positions past either list's end report false in both checks.
 */
package com.heytap.yoli.shortDrama.adFree

import androidx.recyclerview.widget.DiffUtil
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity

class AdFreeDiffCallback(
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
        return if (oldItemPosition >= old.size || newItemPosition >= new.size) {
            false
        } else {
            old[oldItemPosition].viewType == new[newItemPosition].viewType
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return if (oldItemPosition >= old.size || newItemPosition >= new.size) {
            false
        } else {
            // Contents count as unchanged only when both positions hold the very same object, so a
            // new instance with equal fields is still rebound.
            old[oldItemPosition] === new[newItemPosition]
        }
    }

}
