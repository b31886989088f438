package com.dalreren.perftest

import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.heytap.yoli.shortDrama.detailfeed.common.adapteritem.DetailFeedAdItem

/**
 * Whether a feed item may start playing now: its page is resumed and every fragment up to the
 * page is visible.
 */
object PlayPermission {

    fun isAllowed(holder: DetailFeedAdItem<*>): Boolean {
        val viewHolder = holder as? AbsMultiItemTypeAdapter.ViewHolder ?: return false
        return viewHolder.isResumed && viewHolder.isFragmentVisible
    }
}
