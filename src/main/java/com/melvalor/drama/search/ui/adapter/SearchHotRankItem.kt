package com.melvalor.drama.search.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalreren.perftest.BaseMultiItemAdapter
import com.dalreren.perftest.ConfigFactory
import com.dalreren.perftest.ImageLoader2
import com.dalreren.perftest.PageParamsProvider2
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.VideoJumpReporter
import com.dalreren.perftest.ViewBindingHolder
import com.dalreren.perftest.getModuleParams
import com.heytap.common.image.ImageManager
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.melvalor.drama.provider.IHomeModuleProvider
import com.melvalor.drama.search.bean.UnifiedSearchHotRankWordEntity
import com.melvalor.drama.search.databinding.SearchHotRankItemBinding

/**
 * One row of the search page's hot-drama ranking: rank number (when the list shows ranks), cover,
 * title, category, likes and the server's tag; the row and its play button open the drama.
 */
class SearchHotRankItem : BaseMultiItemAdapter<UnifiedSearchHotRankWordEntity, SearchHotRankItem.ViewHolder>() {

    override fun inflate(parent: ViewGroup): ViewBindingHolder {
        val binding = SearchHotRankItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewBindingHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val info = getInfo(position)
        if (info != null) {
            holder.bindEntity(info, position)
        }
    }

    override fun onViewRecycled(holder: ViewHolder) {
        ImageManager.clearView(holder.binding.coverImage)
    }

    override fun getItemViewHolderClass(): Class<out ViewHolder> = ViewHolder::class.java

    class ViewHolder(
        holder: ViewBindingHolder,
        adapter: AbsMultiItemTypeAdapter<UnifiedSearchHotRankWordEntity, ViewHolder>
    ) : AbsMultiItemTypeAdapter.ViewHolder(holder, adapter) {

        val binding: SearchHotRankItemBinding = root.binding as SearchHotRankItemBinding

        fun bindEntity(entity: UnifiedSearchHotRankWordEntity, position: Int) {
            val item = entity.hotRankItem
            binding.rankIndex.text = (position + 1).toString()
            binding.rankIndex.visibility = if (entity.showRankLabel) View.VISIBLE else View.GONE
            ImageLoader2.load(binding.coverImage, item.coverImageUrl, ConfigFactory.createConfig())
            binding.title.text = item.title ?: ""
            showText(binding.label, item.categories?.firstOrNull())
            showText(binding.likeInfo, item.episodeTotalLikeText)
            showText(binding.tag, if (item.showTag()) item.tagText else null)
            if (item.showTag()) {
                // A colour that does not parse leaves the tag's own colour.
                runCatching { Color.parseColor(item.tagColor) }.getOrNull()?.let { binding.tag.setTextColor(it) }
            }
            binding.root.setOnClickListener { openDrama(entity, layoutPosition) }
            binding.playBtn.setOnClickListener { openDrama(entity, layoutPosition) }
        }

        private fun showText(view: android.widget.TextView, text: String?) {
            view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
            view.text = text ?: ""
        }

        private fun openDrama(entity: UnifiedSearchHotRankWordEntity, position: Int) {
            val drama = entity.hotRankItem.toShortDramaInfo()
            ProviderRegistry.getProvider(IHomeModuleProvider::class.java).openShortDramaDetail(
                drama,
                false,
                drama.currentEpisode.index,
                position,
                getModuleParams(itemContext),
                false,
                true,
                false
            )
            val pageParams = (itemContext.fragment as? PageParamsProvider2)?.getPageParams()
            VideoJumpReporter.report(position, getModuleParams(itemContext), drama, pageParams, "videoJump", "hotRank")
        }
    }
}
