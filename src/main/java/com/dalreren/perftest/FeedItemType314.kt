package com.dalreren.perftest

import android.view.LayoutInflater
import android.view.ViewGroup
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.shortDrama.detailfeed.common.adapteritem.AbsDetailFeedItem
import com.heytap.yoli.shortDrama.widget.error.ShortDramaRecommendViewHolder
import com.melvalor.drama.home.databinding.ShortDramaErrorViewHolderBinding

/**
 * The detail feed's item for view types 314 (drama not found) and 316 (playback completed): the
 * recommend holder, which shows the error or completion view with recommended dramas.
 */
class FeedItemType314<T : UnifiedFeedsContentEntity> :
    AbsDetailFeedItem<T, AbsDetailFeedItem.AbsDetailFeedViewHolder<T>>() {

    override fun inflate(parent: ViewGroup): ViewBindingHolder =
        ViewBindingHolder(ShortDramaErrorViewHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    @Suppress("UNCHECKED_CAST")
    override fun getItemViewHolderClass(): Class<out AbsDetailFeedViewHolder<T>> =
        ShortDramaRecommendViewHolder::class.java as Class<out AbsDetailFeedViewHolder<T>>
}
