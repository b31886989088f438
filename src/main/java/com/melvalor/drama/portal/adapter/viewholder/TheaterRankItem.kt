/*
 * Renders one numbered short-drama card per adapter position. onBindViewHolder fetches the entity
 * with getInfo and calls bindItem, which fills the cover, rank number, title, optional heat and
 * tag labels and margins, then sets a click handler; onViewRecycled clears the cover. A click
 * opens the drama detail with autoPlay on through IHomeModuleProvider and then reports the click.
 * The number shown comes from the bound position, while the margins come from layoutPosition and
 * the adapter's item count.
 */
package com.melvalor.drama.portal.adapter.viewholder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.heytap.common.image.ImageManager
import com.heytap.common.utils.getDp
import com.heytap.common.utils.setMargin
import com.heytap.video.unified.biz.entity.UnifiedTheaterRankEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.heytap.yoli.component.utils.ThreadUtils
import com.heytap.yoli.component.utils.StViewScaleUtils
import com.dalreren.perftest.ConfigFactory
import com.dalreren.perftest.ImageLoader2
import com.dalreren.perftest.ModuleParamsFactory
import com.dalreren.perftest.PageContext
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.applyTheaterRank
import com.dalreren.perftest.UnifiedFeedsAdapter
import com.dalreren.perftest.ViewBindingHolder
import com.melvalor.drama.provider.IHomeModuleProvider
import com.melvalor.drama.theater.R
import com.melvalor.drama.theater.databinding.TheaterRankGroupItemBinding
import com.melvalor.drama.widget.adapter.AbsCommonViewHolder

class TheaterRankItem : UnifiedFeedsAdapter<UnifiedTheaterRankEntity, TheaterRankItem.ViewHolder>() {
    override fun inflate(parent: ViewGroup): ViewBindingHolder {
        return ViewBindingHolder(
            TheaterRankGroupItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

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
        adapter: AbsMultiItemTypeAdapter<UnifiedTheaterRankEntity, ViewHolder>
    ) : AbsCommonViewHolder(root, adapter) {
        /**
         * The cast assumes the holder wraps the TheaterRankGroupItemBinding made by inflate; any
         * other binding type throws ClassCastException here.
         */
        val binding: TheaterRankGroupItemBinding = root.binding as TheaterRankGroupItemBinding

        @SuppressLint("SetTextI18n")
        private fun bindRankInfo(theaterRankEntity: UnifiedTheaterRankEntity, position: Int) {
            val rankInfo = theaterRankEntity.dramaRank
            val shortDramaInfo = rankInfo.duanjuVo
            applyMargins()
            binding.playletImage.setPlaceholderImage(R.drawable.theater_defaut_image)
            // 加载短剧封面图
            ImageLoader2.instance.load(
                imageView = binding.playletImage, 
                url = shortDramaInfo.coverImageUrl,
                config = ConfigFactory.createConfig()
            )

            // 设置排名徽章
            ThreadUtils.setRankBadge(binding.tvDramaIndex, position)

            // 设置短剧标题
            binding.playletTitle.text = shortDramaInfo.title

            // 设置短剧热度标签
            if(shortDramaInfo.cardExt?.displayText.isNullOrEmpty()) {
                // A null cardExt or an empty displayText hides the heat label. Both branches set
                // visibility, so a recycled holder never keeps an old label visible.
                binding.hotView.visibility = View.GONE
            } else {
                binding.hotView.text = shortDramaInfo.cardExt?.displayText?:""
                binding.hotView.visibility = View.VISIBLE
            }

            // This is set after setRankBadge, so it is the text tvDramaIndex ends up with. The
            // number is one-based: position 0 shows "1" and position 9 shows "10".
            binding.tvDramaIndex.text = (position + 1).toString()

            // 设置短剧标签
            if (shortDramaInfo.tag.isNullOrEmpty()) {
                // A null or empty tag hides shortDramaTag. The visible branch also replaces the
                // text, so neither visibility nor text carries over from a previous card.
                binding.shortDramaTag.visibility = View.GONE
            } else {
                binding.shortDramaTag.visibility = View.VISIBLE
                binding.shortDramaTag.text = shortDramaInfo.tag
            }
        }

        private fun openRank(
            position: Int,
            theaterRankEntity: UnifiedTheaterRankEntity
        ) {
            // The detail opens with autoPlay, and the module params are built from both the
            // position and the entity. The episode to select is playIndex.
            val provider = ProviderRegistry.of(IHomeModuleProvider::class.java)
            provider.openShortDramaDetail(
                dramaInfo = theaterRankEntity.dramaRank.duanjuVo,
                selectIndex = theaterRankEntity.dramaRank.duanjuVo.playIndex,
                sourceIndex = position,
                moduleParams = ModuleParamsFactory.fromTheaterRank(position, theaterRankEntity),
                autoPlay = true
            )
            // 上报：短剧排名点击
            PageContext.from(itemContext).applyTheaterRank(position, theaterRankEntity).report("videoCard")
        }

        /**
         * 设置item间距
         */
        private fun applyMargins() {
            // layoutPosition decides the branch, whereas the displayed number uses the position
            // passed to bindItem.
            val pos = layoutPosition
            // There are no outer edges. The first card has 0dp on the left and 4dp on the right,
            // the last has 4dp and 0dp, and middle cards have 4dp on each side, so neighbours sit
            // 8dp apart. No card has a bottom margin. A single card takes the first branch because
            // that branch is tested first.
            when (pos) {
                0 -> {// 第一个item
                    binding.playletContainer.setMargin(
                        0, // l:行首留白
                        0, // t:上留白
                        getDp( 4), // r：item->item
                        0 // b:行->行
                    )
                }

                adapter.itemCount - 1 -> {// 最后一个item
                    binding.playletContainer.setMargin(
                        getDp( 4), // l：item->item
                        0, // t:上留白
                        getDp(0), // r：行尾留白
                        0 // b:行->行
                    )
                }

                else -> {
                    binding.playletContainer.setMargin(
                        getDp( 4), // l：item->item
                        0, // t:上留白
                        getDp(4), // r：item->item
                        0 // b:行->行
                    )
                }
            }
        }

        fun bindItem(
            position: Int,
            theaterRankEntity: UnifiedTheaterRankEntity
        ) {
            bindRankInfo(theaterRankEntity, position)
            // The listener captures the bind-time position, which is used for both navigation and
            // reporting. Each bind replaces the previous listener.
            binding.playletContainer.setOnClickListener{
                openRank(position, theaterRankEntity)
            }
            StViewScaleUtils.attachSharedScaleListener(
                binding.playletContainer,
                binding.playletImage,
                binding.playletTitle,
                binding.playletContainer)
        }

        /**
         * Called from onViewRecycled to clear the cover loaded in bindRankInfo.
         */
        fun releaseImage() {
            ImageManager.clearView(binding.playletImage)
        }
    }
}
