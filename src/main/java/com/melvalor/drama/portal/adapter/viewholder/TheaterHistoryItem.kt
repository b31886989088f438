/*
 * Renders one watch-history short-drama card per adapter position. onBindViewHolder looks up the
 * entity with getInfo and passes it, with its position, to the holder's bindItem. bindItem fills
 * the cover, title, tag, progress text and padding, then installs a click handler, and
 * onViewRecycled clears the cover again. A click opens the drama detail through the
 * IHomeModuleProvider from ProviderRegistry and then reports the click. Padding depends on
 * layoutPosition and the adapter's item count, so the first and last cards get different outer
 * spacing.
 */
package com.melvalor.drama.portal.adapter.viewholder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import com.heytap.common.image.ImageManager
import com.heytap.common.utils.getDp
import com.heytap.video.unified.biz.entity.UnifiedTheaterHistoryEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.heytap.yoli.component.utils.StViewScaleUtils
import com.dalreren.perftest.ConfigFactory
import com.dalreren.perftest.ImageLoader2
import com.dalreren.perftest.ModuleParamsFactory
import com.dalreren.perftest.PageContext
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ResourceHelper
import com.dalreren.perftest.applyTheaterHistory
import com.dalreren.perftest.TagRenderer
import com.dalreren.perftest.UnifiedFeedsAdapter
import com.dalreren.perftest.ViewBindingHolder
import com.melvalor.drama.provider.IHomeModuleProvider
import com.melvalor.drama.theater.R
import com.melvalor.drama.theater.databinding.TheaterHistoryGroupItemBinding
import com.melvalor.drama.widget.adapter.AbsCommonViewHolder

class TheaterHistoryItem : UnifiedFeedsAdapter<UnifiedTheaterHistoryEntity, TheaterHistoryItem.ViewHolder>() {
    override fun inflate(parent: ViewGroup): ViewBindingHolder {
        return ViewBindingHolder(
            TheaterHistoryGroupItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    /**
     * A null entry from getInfo skips binding entirely, so the holder keeps the views, listener
     * and padding from its previous bind.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        getInfo(position)?.run {
            viewHolder.bindItem(position, this)
        }
    }

    override fun getItemViewHolderClass(): Class<out ViewHolder> {
        return ViewHolder::class.java
    }

    override fun onViewRecycled(holder: ViewHolder) {
        holder.releaseImage()
    }

    class ViewHolder(
        root: ViewBindingHolder,
        adapter: AbsMultiItemTypeAdapter<UnifiedTheaterHistoryEntity, ViewHolder>
    ) : AbsCommonViewHolder(root, adapter) {
        /**
         * The cast assumes the ViewBindingHolder was created by inflate above, which only wraps a
         * TheaterHistoryGroupItemBinding; a holder built around any other binding fails with
         * ClassCastException when it is constructed.
         */
        val binding: TheaterHistoryGroupItemBinding = root.binding as TheaterHistoryGroupItemBinding

        @SuppressLint("SetTextI18n")
        private fun bindHistoryInfo(theaterHistoryEntity: UnifiedTheaterHistoryEntity) {
            val historyInfo = theaterHistoryEntity.dramaHistoryInfo
            applyPadding()
            binding.playletImage.setPlaceholderImage(R.drawable.theater_defaut_image)
            // 加载历史记录的短剧封面图
            ImageLoader2.instance.load(
                imageView = binding.playletImage, 
                url = historyInfo.shortDrama.coverImageUrl,
                config = ConfigFactory.createConfig()
            )

            // 设置短剧标题
            binding.playletTitle.text = historyInfo.shortDrama.title

            // 设置短剧标签
            binding.shortDramaTag.let { tagView ->
                TagRenderer.render(tagView, historyInfo.shortDrama)
            }

            // An empty id and the literal "-1" both count as not started. An id of "-1" with index
            // 3 still shows the not-started text, while any other non-empty id with index 3 shows
            // the watched string, 3 and the episode string joined by single spaces.
            val dramaId = historyInfo.shortDrama.currentEpisode.id
            // 有有效集数 id 时显示已看集数，否则显示未开始
            if(dramaId.isNotEmpty() && dramaId != "-1") {
                binding.playletState.text =
                    "${ResourceHelper.instance.getString(R.string.theater_watched)} ${historyInfo.shortDrama.currentEpisode.index} ${
                        ResourceHelper.instance.getString(R.string.theater_episode)
                    }"
            } else {
                binding.playletState.text =
                    "${ResourceHelper.instance.getString(R.string.theater_not_start)}"
            }
        }

        private fun openHistory(
            position: Int,
            theaterHistoryEntity: UnifiedTheaterHistoryEntity
        ) {
            // The provider is looked up on each click. sourceIndex and the watch-history module
            // params use the position captured when the card was bound, while the episode to
            // select comes from playIndex.
            val provider = ProviderRegistry.of(IHomeModuleProvider::class.java)
            provider.openShortDramaDetail(
                dramaInfo = theaterHistoryEntity.dramaHistoryInfo.shortDrama,
                selectIndex = theaterHistoryEntity.dramaHistoryInfo.shortDrama.playIndex,
                sourceIndex = position,
                moduleParams = ModuleParamsFactory.fromWatchHistory(position)
            )
            // 上报：历播点击
            PageContext.from(itemContext).applyTheaterHistory(position, theaterHistoryEntity).report("videoCard")
        }

        /**
         * 设置item间距
         */
        private fun applyPadding() {
            val pos = layoutPosition
            // Branches are tried in order, so when there is only one card, position 0 matches the
            // first branch and gets first-item padding. With five cards, position 4 equals
            // itemCount - 1 and takes the last-item branch.
            when (pos) {
                0 -> {// 第一个item
                    // The gap between two cards is one card's right padding plus the next card's
                    // left padding: 4dp + 4dp = 8dp. The row starts with 16dp, ends with 12dp, and
                    // every card keeps 12dp below it.
                    binding.playletContainer.setPadding(
                        getDp(16), // l:行首留白
                        0, // t:上留白
                        getDp( 4), // r：item->item
                        getDp(12) // b:行->行
                    )
                }

                adapter.itemCount - 1 -> {// 最后一个item
                    binding.playletContainer.setPadding(
                        getDp( 4), // l：item->item
                        0, // t:上留白
                        getDp(12), // r：行尾留白
                        getDp(12) // b:行->行
                    )
                }

                else -> {
                    binding.playletContainer.setPadding(
                        getDp( 4), // l：item->item
                        0, // t:上留白
                        getDp(4), // r：item->item
                        getDp(12) // b:行->行
                    )
                }
            }
        }

        fun bindItem(
            position: Int,
            theaterHistoryEntity: UnifiedTheaterHistoryEntity
        ) {
            bindHistoryInfo(theaterHistoryEntity)
            // setOnClickListener replaces the previous listener, so a reused holder only opens the
            // entity from its latest bind.
            binding.playletContainer.setOnClickListener{
                openHistory(position, theaterHistoryEntity)
            }
            StViewScaleUtils.attachSharedScaleListener(binding.playletContainer,
                binding.playletImage,
                binding.playletTitle,
                binding.playletState,
                binding.playletContainer)
        }

        /**
         * Called from onViewRecycled to clear the cover loaded by bindHistoryInfo.
         */
        fun releaseImage() {
            ImageManager.clearView(binding.playletImage)
        }

    }

}
