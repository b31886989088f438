/*
 * Renders the "no more data" row of a theater list. inflate builds the view from its binding and
 * wraps it in ItemRootView, and getItemViewHolderClass names the holder class. onBindViewHolder
 * looks up the entity for the position and passes it to the holder, which only recolors its text.
 * The holder picks black or white from the app context's night-mode state at bind time, so a theme
 * switch shows only when the row is next bound.
 */
package com.melvalor.drama.portal.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.video.unified.biz.entity.UnifiedLongVideoCommonEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.dalreren.perftest.DeviceUtils
import com.heytap.yoli.component.utils.ResourceUtils
import com.heytap.yoli.playlet.base.AbsTheaterViewHolder
import com.melvalor.drama.theater.R
import com.melvalor.drama.theater.databinding.TheaterNoMoreDataBinding
import pd.BaseItemType
import w8.AppContextHolder
import y8.ItemRootView

class TheaterNoMoreItem :
    BaseItemType<UnifiedFeedsContentEntity, TheaterNoMoreItem.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getInfo may give null here; bindWithTheme then returns early and the text keeps the
        // color it had before.
        val bean: UnifiedFeedsContentEntity? = getInfo(position)
        holder.bindWithTheme(bean)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
    }


    override fun getItemViewHolderClass(): Class<ViewHolder> {
        return ViewHolder::class.java
    }

    override fun inflate(parent: ViewGroup): ItemRootView {
        val view = TheaterNoMoreDataBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemRootView(view)
    }

    class ViewHolder(
        root: ItemRootView,
        adapter: AbsMultiItemTypeAdapter<UnifiedLongVideoCommonEntity, ViewHolder>
    ) : AbsTheaterViewHolder(root, adapter) {
        var binding = getBinding<TheaterNoMoreDataBinding>()

        fun bindWithTheme(bean: UnifiedFeedsContentEntity?) {
            if (bean == null) {
                return
            }
             // Both colors are resolved on every bind, but only one is applied, chosen by the
             // night-mode check below.
             val normalColor = ResourceUtils.getColor(R.color.color_black)
             val nightNormalColor = ResourceUtils.getColor(R.color.color_white)
             val color = if (DeviceUtils.isNightMode(AppContextHolder.getInstance().appContext)) nightNormalColor else normalColor
            binding.run {
                tvNoMore.setTextColor(color)
            }
        }
    }

}
