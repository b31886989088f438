/*
 * Narrows BaseMultiItemAdapter to UnifiedFeedsContentEntity items and AbsMultiItemTypeAdapter view
 * holders, adding no members.
 */
package com.dalreren.perftest

import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter

abstract class UnifiedFeedsAdapter<T : UnifiedFeedsContentEntity, H : AbsMultiItemTypeAdapter.ViewHolder> :
    BaseMultiItemAdapter<T, H>()
