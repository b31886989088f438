/*
 * Base view holder for theater list items. It binds a ViewBindingHolder to an adapter whose items
 * are UnifiedFeedsContentEntity and whose holders are subclasses of this type.
 */
package com.heytap.yoli.playlet.base

import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.dalreren.perftest.ViewBindingHolder

abstract class AbsTheaterViewHolder(
        itemView: ViewBindingHolder,
        adapter: AbsMultiItemTypeAdapter<out UnifiedFeedsContentEntity, out AbsTheaterViewHolder>
    ) : AbsMultiItemTypeAdapter.ViewHolder(itemView, adapter)
