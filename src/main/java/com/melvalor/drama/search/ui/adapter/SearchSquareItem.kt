/*
 * Renders a square drama card in a multi-item-type list: cover image, title, heat text, a corner
 * tag and a colored line of category and episode count. `inflate` creates the binding, the nested
 * `ViewHolder` casts it back, and `onBindViewHolder` passes non-null entities to `bindEntity`.
 * `bindEntity` fills the views, rebinds the click listener and attaches the scale listener. A
 * click opens the detail page at the drama's current episode and then reports a jump event using
 * the row's layout position. `onViewRecycled` clears the cover view through `ImageManager`.
 */
package com.melvalor.drama.search.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.heytap.common.image.ImageManager
import com.heytap.video.unified.biz.entity.UnifiedShortDramaEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.heytap.yoli.component.utils.StViewScaleUtils
import com.dalreren.perftest.ActivityHelper
import com.dalreren.perftest.BaseMultiItemAdapter
import com.dalreren.perftest.ConfigFactory
import com.dalreren.perftest.DeviceUtils
import com.dalreren.perftest.ImageLoader2
import com.dalreren.perftest.PageParamsProvider2
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.SpanBuilder
import com.dalreren.perftest.TagRenderer
import com.dalreren.perftest.VideoJumpReporter
import com.dalreren.perftest.ViewBindingHolder
import com.dalreren.perftest.getModuleParams
import com.melvalor.drama.provider.IHomeModuleProvider
import com.melvalor.drama.search.R
import com.melvalor.drama.search.databinding.SearchSquareItemBinding

class SearchSquareItem : BaseMultiItemAdapter<UnifiedShortDramaEntity, SearchSquareItem.ViewHolder>() {

    override fun inflate(parent: ViewGroup): ViewBindingHolder {
        val binding = SearchSquareItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewBindingHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val info = getInfo(position)
        // A null entity leaves the holder showing whatever it was last bound to.
        if (info != null) {
            holder.bindEntity(info)
        }
    }

    override fun onViewRecycled(holder: ViewHolder) {
        // Clears the cover view when the row is recycled, so it does not keep the previous drama's
        // image.
        holder.recycleImage()
    }

    override fun getItemViewHolderClass(): Class<out ViewHolder> = ViewHolder::class.java

    class ViewHolder(
        holder: ViewBindingHolder,
        adapter: AbsMultiItemTypeAdapter<UnifiedShortDramaEntity, ViewHolder>
    ) : AbsMultiItemTypeAdapter.ViewHolder(holder, adapter) {

        /**
         * Valid because `inflate` always wraps a `SearchSquareItemBinding`.
         */
        val binding: SearchSquareItemBinding = root.binding as SearchSquareItemBinding

        @SuppressLint("SetTextI18n")
        private fun bindDrama(unifiedEntity: UnifiedShortDramaEntity) {
            val descriptionWrapper = unifiedEntity.drama
            // The placeholder is set before the load starts, so it shows until the cover arrives.
            binding.recommendImage.setPlaceholderImage(R.drawable.search_square_item_placeholder_img)
            ImageLoader2.load(binding.recommendImage, descriptionWrapper.coverImageUrl, ConfigFactory.createConfig())
            binding.recommendTitle.text = descriptionWrapper.title

            // 热度
            val playViewText = descriptionWrapper.playViewText
            if (playViewText.isNullOrEmpty()) {
                binding.hotView.visibility = View.GONE
            } else {
                binding.hotView.visibility = View.VISIBLE
                binding.hotView.text = descriptionWrapper.playViewText
            }

            val resourceResolver = ResourceResolver
            // Night mode is taken from `itemContext.context` on each bind, and only the matching
            // category color is resolved.
            val textColor = if (DeviceUtils.isNightMode(itemContext.context)) {
                resourceResolver.getColor(R.color.square_recommend_category_text_color_night)
            } else {
                resourceResolver.getColor(R.color.square_recommend_category_text_color)
            }

            // 右上角标签
            TagRenderer.render(binding.recommendTag, descriptionWrapper)

            // 标签
            val categories = if (descriptionWrapper.categories.isEmpty()) {
                "${resourceResolver.getString(R.string.square_recommend_update_status)} ${descriptionWrapper.totalSize} ${resourceResolver.getString(R.string.square_recommend_update_episodes)}"
            } else {
                "${descriptionWrapper.categories.first()}$SEPARATOR${resourceResolver.getString(R.string.square_recommend_update_status)} ${descriptionWrapper.totalSize} ${resourceResolver.getString(R.string.square_recommend_update_episodes)}"
            }
            // For example, with categories ["X"] and `totalSize` 20, the text is "X", then
            // `SEPARATOR`, then the update-status string, 20 and the episodes string. With no
            // categories, the category and separator are left out. The separator and color are
            // passed to `SpanBuilder.build` along with the text.
            binding.recommendState.text = SpanBuilder.build(SEPARATOR, categories, textColor)
        }

        private fun onContainerClick(info: UnifiedShortDramaEntity, v: View) {
            // `layoutPosition` is read at click time, so the index stays current even after the
            // list shifts.
            jumpToVideo(info, layoutPosition)
        }

        private fun jumpToVideo(info: UnifiedShortDramaEntity, i: Int) {
            val context = binding.root.context
            ActivityHelper.checkActivity(context)
            val index = info.drama.currentEpisode.index
            val homeModuleProvider =
                ProviderRegistry.getProvider(IHomeModuleProvider::class.java)
            // Same call as in `SearchResultAdapter`, except that the seventh argument is true
            // here.
            homeModuleProvider.openShortDramaDetail(
                info.drama,
                false,
                index,
                i,
                getModuleParams(itemContext),
                false,
                true,
                false
            )

            // Null when the fragment does not implement `PageParamsProvider2`.
            val pageParams = (itemContext.fragment as? PageParamsProvider2)?.getPageParams()

            // Reported after the detail page is requested, with the same index and module params
            // as the open call.
            VideoJumpReporter.report(
                i,
                getModuleParams(itemContext),
                info.drama,
                pageParams,
                "videoJump",
                "videoCard"
            )
        }

        fun bindEntity(unifiedEntity: UnifiedShortDramaEntity) {
            bindDrama(unifiedEntity)
            // The listener is set again on every bind with the current entity, so a recycled card
            // never opens the drama it showed before.
            binding.recommendContainer.setOnClickListener { view ->
                onContainerClick(unifiedEntity, view)
            }
            StViewScaleUtils.attachSharedScaleListener(
                binding.recommendContainer,
                binding.recommendImage,
                binding.recommendTitle,
                binding.recommendState,
                binding.recommendContainer
            )
        }

        fun recycleImage() {
            ImageManager.clearView(binding.recommendImage)
        }
    }

    companion object {
        /**
         * Used both inside the category text and as the separator handed to `SpanBuilder.build`,
         * so the two must stay the same string.
         */
        const val SEPARATOR = "｜"
    }
}
