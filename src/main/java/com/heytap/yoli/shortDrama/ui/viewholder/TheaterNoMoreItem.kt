/*
 * Renders the theater list's end-of-list "no more" row. The adapter inflates a
 * TheaterNoMoreDataBinding, wraps it in a BindingHolder, and on each bind hands the position's
 * entity to the ViewHolder, which recolors the text for day or night mode. The row shows no entity
 * data; the entity only decides whether the color is applied.
 */
package com.heytap.yoli.shortDrama.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import binding.BindingHolder
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.video.unified.biz.entity.UnifiedLongVideoCommonEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.heytap.yoli.component.utils.ContextHelper
import com.dalreren.perftest.DeviceUtils
import com.heytap.yoli.playlet.base.AbsTheaterViewHolder
import com.melvalor.drama.theater.R
import com.melvalor.drama.theater.databinding.TheaterNoMoreDataBinding
import adapter.BaseItemAdapter
import app.AppContextHolder

class TheaterNoMoreItem : BaseItemAdapter<UnifiedFeedsContentEntity, TheaterNoMoreItem.ViewHolder>() {
    override fun inflate(parent: ViewGroup): BindingHolder {
        // Passing false leaves attaching the view to the parent up to the list itself.
        val binding: TheaterNoMoreDataBinding = TheaterNoMoreDataBinding
                .inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                )
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getInfo may yield null here, and bindEntity then returns without touching the text
        // color.
        holder.bindEntity(getInfo(position))
    }

    override fun getItemViewHolderClass(): Class<out TheaterNoMoreItem.ViewHolder> {
        return ViewHolder::class.java
    }

    class ViewHolder(root: BindingHolder, adapter: AbsMultiItemTypeAdapter<UnifiedLongVideoCommonEntity, ViewHolder>) : AbsTheaterViewHolder(root, adapter) {
        var binding: TheaterNoMoreDataBinding = getBinding()

        fun bindEntity(entity: UnifiedFeedsContentEntity?) {
            if (entity == null) {
                return
            }
            val LIGHT_SMALL_NORMAL_COLOR = ContextHelper.getColor(R.color.day_white_40)
            val DARK_SMALL_NORMAL_COLOR = ContextHelper.getColor(R.color.night_white_40)
            // Night mode is read on every bind, so a row rebound after a theme switch picks up the
            // matching white-40 color.
            val color = if (DeviceUtils.isNightMode(AppContextHolder.getInstance().appContext)) DARK_SMALL_NORMAL_COLOR else LIGHT_SMALL_NORMAL_COLOR
            binding.tvNoMore.setTextColor(color)
        }
    }

    override fun onViewRecycled(holder: TheaterNoMoreItem.ViewHolder) {
        super.onViewRecycled(holder)
    }
}
