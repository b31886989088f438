package com.dalreren.perftest

import android.view.LayoutInflater
import android.view.ViewGroup
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.shortDrama.detailfeed.common.adapteritem.AbsDetailFeedItem
import com.heytap.yoli.shortDrama.widget.ShortDramaDetailViewHolder
import com.melvalor.drama.home.databinding.ShortDramaDetailViewHolderBinding

/**
 * The detail feed's item for view type 311 (a short drama's episode on the detail page): the
 * detail view holder around its player and controller cover.
 */
class FeedItemType311<T : UnifiedFeedsContentEntity> :
    AbsDetailFeedItem<T, AbsDetailFeedItem.AbsDetailFeedViewHolder<T>>() {

    override fun inflate(parent: ViewGroup): ViewBindingHolder =
        ViewBindingHolder(ShortDramaDetailViewHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    @Suppress("UNCHECKED_CAST")
    override fun getItemViewHolderClass(): Class<out AbsDetailFeedViewHolder<T>> =
        ShortDramaDetailViewHolder::class.java as Class<out AbsDetailFeedViewHolder<T>>
}
