/*
 * Renders one short-drama card per adapter position. onBindViewHolder passes only the entity to
 * bindItem, which fills the cover, title, heat text, tag, category and episode count and picks
 * recommend-style or default colours. The click handler reads layoutPosition when tapped. A click
 * first checks the network and, if there is no connection, shows a toast and stops. Otherwise it
 * reports the click, works out the episode to open and opens the detail through
 * IHomeModuleProvider. The holder snapshots the layout's original colours at construction so that
 * later binds can restore them.
 */
package com.melvalor.drama.portal.adapter.viewholder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import com.heytap.common.image.ImageManager
import com.heytap.common.utils.toast.ToastEx
import com.heytap.video.unified.biz.entity.UnifiedShortDramaEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.heytap.yoli.component.constants.StyleServerType
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.component.utils.StViewScaleUtils
import com.dalreren.perftest.ActivityHelper
import com.dalreren.perftest.ConfigFactory
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.getModuleParams
import com.dalreren.perftest.ImageLoader2
import com.dalreren.perftest.ModuleParamsFactory
import com.dalreren.perftest.PageContext
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ResourceHelper
import com.dalreren.perftest.applyShortDrama
import com.dalreren.perftest.TagRenderer
import com.dalreren.perftest.UnifiedFeedsAdapter
import com.dalreren.perftest.ViewBindingHolder
import com.melvalor.drama.portal.adapter.TheaterListAdapter
import com.melvalor.drama.portal.ui.TheaterFragment
import com.melvalor.drama.provider.IHomeModuleProvider
import com.melvalor.drama.theater.R
import com.melvalor.drama.theater.databinding.TheaterSquareItemBinding
import com.melvalor.drama.widget.adapter.AbsCommonViewHolder

class TheaterSquareItem : UnifiedFeedsAdapter<UnifiedShortDramaEntity, TheaterSquareItem.ViewHolder>() {
    override fun inflate(parent: ViewGroup): ViewBindingHolder {
        return ViewBindingHolder(
            TheaterSquareItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        getInfo(position)?.run {
            // No position is passed here; openDrama takes layoutPosition at click time, so a card
            // that moved without being rebound reports its current position.
            viewHolder.bindItem(this,)
        }
    }

    override fun getItemViewHolderClass(): Class<out ViewHolder> {
        return ViewHolder::class.java
    }

    override fun onViewRecycled(holder: ViewHolder) {
        holder.releaseImage()
    }

    companion object {
        const val SEPARATOR = "｜"
        const val SPACE = " "
    }

    class ViewHolder(
        root: ViewBindingHolder,
        adapter: AbsMultiItemTypeAdapter<UnifiedShortDramaEntity, ViewHolder>
    ) : AbsCommonViewHolder(root, adapter) {
        /**
         * The cast assumes the holder wraps the TheaterSquareItemBinding made by inflate; any
         * other binding type throws ClassCastException here.
         */
        val binding: TheaterSquareItemBinding = root.binding as TheaterSquareItemBinding

        /**
         * These are captured when the holder is built, before any bind has applied recommend
         * colours, so they are the inflated layout's own colours.
         */
        private val defaultTitleColors = binding.playletTitle.textColors
        private val defaultLabelColors = binding.label.textColors
        private val defaultTotalEpColors = binding.totalEp.textColors
        /**
         * Only the drawable's constant state is kept. It is null when the divider has no
         * background, and in that case restoring sets the background to null.
         */
        private val defaultDividerBackground = binding.labelDivider.background?.constantState

        @SuppressLint("SetTextI18n")
        private fun bindDramaInfo(theaterShortDramaEntity: UnifiedShortDramaEntity) {
            val shortDramaInfo = theaterShortDramaEntity.drama

            binding.playletImage.setPlaceholderImage(R.drawable.theater_defaut_image)
            // 加载短剧封面图
            ImageLoader2.instance.load(
                imageView = binding.playletImage, 
                url = shortDramaInfo.coverImageUrl,
                config = ConfigFactory.createConfig()
            )

            // 设置短剧标题
            binding.playletTitle.text = shortDramaInfo.title

            // 设置短剧热度标签
            binding.hotView.text = shortDramaInfo.playViewText
            // 设置短剧标签
            binding.shortDramaTag.let { tagView ->
                TagRenderer.render(tagView, shortDramaInfo)
            }

            // 设置短剧分类
            binding.label.text = shortDramaInfo.getDisplayCategory()

            // 设置集数；推荐样式使用不同的颜色
            binding.totalEp.text = ResourceHelper.instance.getFormattedString(R.string.theater_total_episode, shortDramaInfo.totalSize)
            // These colours are set for the recommend style; other items get the layout's
            // original colours back, so a reused holder does not keep the recommend colours.
            if (theaterShortDramaEntity.styleType == StyleServerType.SHORT_DRAMA_INFO_RECOMMEND_ITEM.type) {
                binding.playletTitle.setTextColor(ResourceHelper.instance.getColor(R.color.theater_square_item_title_color))
                binding.label.setTextColor(ResourceHelper.instance.getColor(R.color.theater_square_item_label_color))
                binding.labelDivider.setBackgroundColor(ResourceHelper.instance.getColor(R.color.theater_square_item_divider_color))
                binding.totalEp.setTextColor(ResourceHelper.instance.getColor(R.color.theater_square_item_label_color))
            } else {
                binding.playletTitle.setTextColor(defaultTitleColors)
                binding.label.setTextColor(defaultLabelColors)
                // newDrawable builds a fresh Drawable from the saved state on each restore, so the
                // divider gets the layout's original background back after a recommend-style bind
                // replaced it with a solid colour.
                binding.labelDivider.background = defaultDividerBackground?.newDrawable()
                binding.totalEp.setTextColor(defaultTotalEpColors)
            }
        }

        /**
         * The network check comes first, so without a connection a click only shows a toast:
         * nothing is reported and no page opens.
         */
        private fun openDrama(theaterShortDramaEntity: UnifiedShortDramaEntity,pos: Int) {
            // 检查网络状态
            if(!NetworkUtils.isNetworkAvailable()) {
                ToastEx.makeText(ContextListenerHub.getInstance().context,
                    R.string.theater_network_error_toast, Toast.LENGTH_SHORT).show()
                return
            }
            // 上报：短剧点击
            PageContext.from(itemContext).applyShortDrama(pos, theaterShortDramaEntity, getModuleParams(itemContext)).report("videoCard")
            val context = binding.root.context
            ActivityHelper.ensureActivity(context)
            // The starting 0 is always overwritten. Inside a TheaterListAdapter the index comes
            // from findDramaEpisodeIndex with the drama id; in any other adapter it comes from the
            // drama's currentEpisode.index.
            var episodeIndex = 0
            val adapter = adapter
            if (adapter is TheaterListAdapter) {
                episodeIndex = adapter.findDramaEpisodeIndex(theaterShortDramaEntity.drama.id)
            } else {
                episodeIndex = theaterShortDramaEntity.drama.currentEpisode.index
            }
            // The click has already been reported by this point. The module params come from the
            // item context with pos added, and the detail opens with autoPlay.
            val provider = ProviderRegistry.of(IHomeModuleProvider::class.java)
            provider.openShortDramaDetail(
                dramaInfo = theaterShortDramaEntity.drama,
                selectIndex = episodeIndex,
                sourceIndex = pos,
                moduleParams = ModuleParamsFactory.withIndex(getModuleParams(itemContext), pos),
                autoPlay = true
            )
            // 在剧场页中时，通知页面已点击短剧
            (itemContext.fragment as? TheaterFragment)?.setDramaClicked(true)
        }

        fun bindItem(
            theaterShortDramaEntity: UnifiedShortDramaEntity
        ) {
            bindDramaInfo(theaterShortDramaEntity)
            binding.playletContainer.setOnClickListener{
                // layoutPosition is read when the click happens, not when the card was bound.
                openDrama(theaterShortDramaEntity,layoutPosition)
            }
            StViewScaleUtils.attachScaleListeners(binding.playletContainer)
        }

        /**
         * Called from onViewRecycled to clear the cover loaded in bindDramaInfo.
         */
        fun releaseImage() {
            ImageManager.clearView(binding.playletImage)
        }
    }


}
