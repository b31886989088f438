/*
 * Renders a footer row in a multi-item-type list of feed content entities, and on bind it only
 * sets the color of its "no more" text. `inflate` wraps the generated binding in a
 * `ViewBindingHolder`, and the nested `ViewHolder` casts that binding back, so both must use the
 * same layout binding. The entity's fields are never read; a non-null entity only triggers the
 * color choice.
 */
package com.melvalor.drama.search.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.video.unified.biz.entity.UnifiedLongVideoCommonEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.dalreren.perftest.BaseMultiItemAdapter
import com.dalreren.perftest.ConfigProvider
import com.dalreren.perftest.DeviceUtils
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.ViewBindingHolder
import com.melvalor.drama.search.R
import com.melvalor.drama.search.databinding.SearchRecommendNoMoreDataBinding

class SearchRecommendNoMoreItem :
    BaseMultiItemAdapter<UnifiedFeedsContentEntity, SearchRecommendNoMoreItem.ViewHolder>() {

    override fun inflate(parent: ViewGroup): ViewBindingHolder {
        val binding = SearchRecommendNoMoreDataBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewBindingHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindEntity(getInfo(position))
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
    }


    override fun getItemViewHolderClass(): Class<out ViewHolder> = ViewHolder::class.java

    class ViewHolder(
        holder: ViewBindingHolder,
        adapter: AbsMultiItemTypeAdapter<UnifiedLongVideoCommonEntity, ViewHolder>,
    ) : AbsMultiItemTypeAdapter.ViewHolder(holder, adapter) {
        /**
         * The cast holds because `inflate` in the enclosing adapter always creates this binding
         * type; a holder built from any other binding would throw `ClassCastException` here.
         */
        var binding: SearchRecommendNoMoreDataBinding =
            root.binding as SearchRecommendNoMoreDataBinding

        fun bindEntity(unifiedEntity: UnifiedFeedsContentEntity?) {
            // A null entity returns before any color is set, so a recycled row keeps whatever text
            // color it last had.
            if (unifiedEntity == null) return
            val resourceResolver = ResourceResolver
            val textColor = resourceResolver.getColor(R.color.search_result_info_text_color)
            val textColorNight =
                resourceResolver.getColor(R.color.search_result_info_text_color_night)
            val configProvider = ConfigProvider.getInstance()
            val context = configProvider.context
            // Night mode is read from the `ConfigProvider` context, not the view's context, and is
            // checked again on every bind. Both colors are resolved each time even though only one
            // is used.
            binding.tvNoMore.setTextColor(if (DeviceUtils.isNightMode(context)) textColorNight else textColor)
        }
    }
}
