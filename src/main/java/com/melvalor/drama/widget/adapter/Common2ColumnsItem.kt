/*
 * Renders one short-drama card in a two-column feed. inflate creates the view binding, and the
 * base adapter builds the ViewHolder class named by getItemViewHolderClass. onBindViewHolder fills
 * the cover, title, play text, tag, category and episode count, and it wires the click. A click
 * checks the network, reports the event and opens the drama detail, while recycling clears the
 * cover image.
 */
package com.melvalor.drama.widget.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import com.heytap.common.image.ImageManager
import com.heytap.common.utils.toast.ToastEx
import com.heytap.video.unified.biz.entity.UnifiedShortDramaEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.component.utils.StViewScaleUtils
import com.dalreren.perftest.ConfigFactory
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.ImageLoader2
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ResourceHelper
import com.dalreren.perftest.TagRenderer
import com.dalreren.perftest.UnifiedFeedsAdapter
import com.dalreren.perftest.ViewBindingHolder
import com.dalreren.perftest.getModuleParams
import com.dalreren.perftest.getPageParams
import com.melvalor.drama.platform.databinding.Common2ColumnsItemBinding
import com.melvalor.drama.provider.IHomeModuleProvider

class Common2ColumnsItem : UnifiedFeedsAdapter<UnifiedShortDramaEntity, Common2ColumnsItem.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getInfo may return null; then the holder is left unbound and keeps whatever it last
        // showed.
        getInfo(position)?.let {
            holder.bindItem(position, it)
        }
    }

    override fun onViewRecycled(holder: ViewHolder) {
        // Clears the cover so a recycled holder does not keep showing or loading the previous
        // item's image.
        holder.releaseImage()
    }

    override fun inflate(parent: ViewGroup): ViewBindingHolder =
        ViewBindingHolder( Common2ColumnsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false) )

    override fun getItemViewHolderClass(): Class<out ViewHolder> = ViewHolder::class.java

     class ViewHolder internal constructor(
        root: ViewBindingHolder,
        adapter: AbsMultiItemTypeAdapter<UnifiedShortDramaEntity, Common2ColumnsItem.ViewHolder>
    ) : AbsCommonViewHolder(root, adapter) {
        /**
         * The cast relies on inflate having created a Common2ColumnsItemBinding for this holder.
         */
        private val binding = root.binding as Common2ColumnsItemBinding

        fun getItemBinding() = binding

        fun releaseImage() {
            ImageManager.clearView( binding.coverImage )
        }

        @SuppressLint("SetTextI18n")
        private fun bindDrama(entity: UnifiedShortDramaEntity, position: Int) {
            val drama = entity.drama
            // The placeholder is set before loading, so it shows until ImageLoader2 fills the
            // cover.
            binding.coverImage.setPlaceholderImage(2131232116)
            ImageLoader2.load( binding.coverImage,drama.coverImageUrl, ConfigFactory.createConfig() )
            binding.title.text = drama.title
            binding.hotView.text = drama.playViewText
            val tagView = binding.shortDramaTag
            TagRenderer.render(tagView, drama)
            binding.label.text = drama.getDisplayCategory()
            // The episode count is formatted through a string resource, with drama.totalSize as
            // its argument.
            binding.totalEp.text = ResourceHelper.instance.getFormattedString(2131952188, drama.totalSize)
        }

        fun bindItem(position :Int, entity: UnifiedShortDramaEntity) {
            bindDrama(entity, position)
            // The listener is replaced on every bind and captures this bind's position and entity,
            // so a reused holder acts on its current item.
            binding.container.setOnClickListener{ playDrama(position, entity) }
            StViewScaleUtils.attachSharedScaleListener(binding.container)
        }

        private fun playDrama(position: Int, entity: UnifiedShortDramaEntity) {
            // When offline, it shows a toast and returns, with no report and no navigation.
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastEx.makeText(ContextListenerHub.getInstance().appContext, 2131952775, 0).show()
                return
            }
            with (ProviderRegistry.getProvider(IHomeModuleProvider::class.java)){
                // The report is sent before the detail opens, and both calls get the same module
                // params. The detail starts at drama.playIndex with the adapter position as
                // sourceIndex and autoplays.
                reportDramaEvent( position, getModuleParams(itemContext), entity.drama, getPageParams(itemContext), "videoJump", "videoCard")
                openShortDramaDetail(entity.drama, selectIndex = entity.drama.playIndex, sourceIndex = position, moduleParams = getModuleParams(itemContext) , autoPlay = true )
            }
        }
    }

}
