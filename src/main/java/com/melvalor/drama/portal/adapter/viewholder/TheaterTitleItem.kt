/*
 * Renders a title row in a theater list. inflate creates the text layout, and onBindViewHolder
 * fetches the UnifiedTitleEntity for the position and hands it to the holder, which copies its
 * title into the text view.
 */
package com.melvalor.drama.portal.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.heytap.video.unified.biz.entity.UnifiedTitleEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.heytap.yoli.playlet.base.AbsTheaterViewHolder
import com.melvalor.drama.theater.databinding.TheaterTitleTextBinding
import pd.BaseItemType
import y8.ItemRootView

class TheaterTitleItem :
    BaseItemType<UnifiedTitleEntity, TheaterTitleItem.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // When no entity is found at this position, binding is skipped, so a recycled holder keeps
        // the title it showed before.
        val bean: UnifiedTitleEntity = getInfo(position) ?: return
        holder.bindTitle(bean)
    }

    override fun getItemViewHolderClass(): Class<ViewHolder> {
        return ViewHolder::class.java
    }

    override fun inflate(parent: ViewGroup): ItemRootView {
        val view = TheaterTitleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemRootView(view)
    }

    class ViewHolder(
        root: ItemRootView,
        adapter: AbsMultiItemTypeAdapter<UnifiedTitleEntity, ViewHolder>
    ) : AbsTheaterViewHolder(root, adapter) {
        /**
         * The binding is fetched once, when the holder is built, and is reused on every bind.
         */
        var binding = getBinding<TheaterTitleTextBinding>()
        fun bindTitle(entity: UnifiedTitleEntity) {
            binding.run{
                tvTitle.text = entity.title
            }
        }
    }

}
