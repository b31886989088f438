/*
 * Adapter item that shows a UnifiedTitleEntity as a single title text row. inflate builds the view
 * binding and wraps it in a ViewBindingHolder, ViewHolder is created from the class that
 * getItemViewHolderClass returns, and onBindViewHolder copies the entity's title into the text
 * view.
 */
package com.melvalor.drama.widget.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.heytap.video.unified.biz.entity.UnifiedTitleEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.dalreren.perftest.UnifiedFeedsAdapter
import com.dalreren.perftest.ViewBindingHolder
import com.melvalor.drama.platform.databinding.CommonTitleTextBinding

class CommonTitleItem :
    UnifiedFeedsAdapter<UnifiedTitleEntity, CommonTitleItem.ViewHolder>() {
    override fun inflate(parent: ViewGroup): ViewBindingHolder {
        val root = CommonTitleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewBindingHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entity = getInfo(position)
        // When getInfo returns null for a position, the row is skipped and its text is left
        // untouched.
        entity?.let {
            holder.bindEntity(entity)
        }
    }

    override fun getItemViewHolderClass(): Class<out ViewHolder> {
        return ViewHolder::class.java
    }

    class ViewHolder(root: ViewBindingHolder, adapter: AbsMultiItemTypeAdapter<UnifiedTitleEntity, ViewHolder>) :
        AbsCommonViewHolder(root, adapter) {
        /**
         * This cast holds because inflate above always wraps a CommonTitleTextBinding.
         */
        var binding: CommonTitleTextBinding = root.binding as CommonTitleTextBinding

        fun bindEntity(entity: UnifiedTitleEntity) {
            binding.tvTitle.text = entity.title
        }
    }
}
