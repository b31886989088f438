package com.dalreren.perftest

import android.view.LayoutInflater
import android.view.ViewGroup
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.shortDrama.R
import com.heytap.yoli.shortDrama.detailfeed.common.adapteritem.AbsDetailFeedItem
import com.heytap.yoli.shortDrama.detailfeed.feed.adapteritem.viewholder.DetailFeedTransAdViewHolder

/**
 * The detail feed's ad item (view types 2, 102, 103 and 1000, the transparent ad card): the
 * transparent ad holder, whose container takes the ad view its controller renders.
 */
class CommonFeedItem :
    AbsDetailFeedItem<UnifiedFeedsContentEntity, AbsDetailFeedItem.AbsDetailFeedViewHolder<UnifiedFeedsContentEntity>>() {

    override fun inflate(parent: ViewGroup): ViewBindingHolder =
        ViewBindingHolder(LayoutInflater.from(parent.context).inflate(R.layout.short_drama_trans_ad_view_holder, parent, false))

    @Suppress("UNCHECKED_CAST")
    override fun getItemViewHolderClass(): Class<out AbsDetailFeedViewHolder<UnifiedFeedsContentEntity>> =
        DetailFeedTransAdViewHolder::class.java as Class<out AbsDetailFeedViewHolder<UnifiedFeedsContentEntity>>
}
