package com.dalreren.perftest

import android.view.LayoutInflater
import android.view.ViewGroup
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.shortDrama.detailfeed.common.adapteritem.AbsDetailFeedItem
import com.heytap.yoli.shortDrama.widget.ShortDramaFeedViewHolder
import com.melvalor.drama.home.databinding.ShortDramaFeedViewHolderBinding

/**
 * The detail feed's default item (view type 310, a drama in the short drama feed, and any type
 * the feed does not list): the feed view holder around its player and controller layer.
 */
class DefaultFeedItem<T : UnifiedFeedsContentEntity> :
    AbsDetailFeedItem<T, AbsDetailFeedItem.AbsDetailFeedViewHolder<T>>() {

    override fun inflate(parent: ViewGroup): ViewBindingHolder =
        ViewBindingHolder(ShortDramaFeedViewHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    @Suppress("UNCHECKED_CAST")
    override fun getItemViewHolderClass(): Class<out AbsDetailFeedViewHolder<T>> =
        ShortDramaFeedViewHolder::class.java as Class<out AbsDetailFeedViewHolder<T>>
}
