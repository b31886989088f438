/*
 * Common base for this package's feed view holders, tying a ViewBindingHolder to a multi-type
 * adapter over UnifiedFeedsContentEntity items.
 */
package com.melvalor.drama.widget.adapter

import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.dalreren.perftest.ViewBindingHolder

abstract class AbsCommonViewHolder internal constructor(
	itemView: ViewBindingHolder,
	adapter: AbsMultiItemTypeAdapter<out UnifiedFeedsContentEntity, out AbsCommonViewHolder>
) : AbsMultiItemTypeAdapter.ViewHolder(itemView, adapter)
