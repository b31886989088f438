/*
 * Renders the end-of-list "no more" row. Binding does nothing for a null entity; otherwise it
 * colors the label with one of two resource colors. The choice depends on whether the app context
 * is in night mode at bind time.
 */
package com.melvalor.drama.widget.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.video.unified.biz.entity.UnifiedLongVideoCommonEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.DeviceUtils
import com.dalreren.perftest.ResourceHelper
import com.dalreren.perftest.UnifiedFeedsAdapter
import com.dalreren.perftest.ViewBindingHolder
import com.melvalor.drama.platform.databinding.CommonNoMoreDataBinding

class CommonNoMoreItem : UnifiedFeedsAdapter<UnifiedFeedsContentEntity, CommonNoMoreItem.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getInfo may return null, and bindEntity then leaves the label color unchanged.
        holder.bindEntity(getInfo(position))
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
    }

    override fun inflate(parent: ViewGroup): ViewBindingHolder =
        ViewBindingHolder( CommonNoMoreDataBinding.inflate(LayoutInflater.from(parent.context), parent, false) )

    override fun getItemViewHolderClass(): Class<out ViewHolder> = ViewHolder::class.java

    class ViewHolder internal constructor(
        root: ViewBindingHolder,
        adapter: AbsMultiItemTypeAdapter<UnifiedLongVideoCommonEntity, ViewHolder>
    ) : AbsCommonViewHolder(root, adapter) {

        /**
         * Declared var so setItemBinding can swap the binding, and bindEntity always styles
         * whichever binding is current.
         */
        private var binding: CommonNoMoreDataBinding = root.binding as CommonNoMoreDataBinding

        fun getItemBinding() = binding

        fun setItemBinding(binding: CommonNoMoreDataBinding) {
            this.binding = binding
        }

         fun bindEntity(entity: UnifiedFeedsContentEntity?) {
             if (entity == null) return

             // Both colors are looked up on every bind. Night mode is checked only here, so a
             // bound row keeps its color after a mode change until it is bound again.
             val noMoreColor = ResourceHelper.instance.getColor(2131101467)
             val noMoreColorAfterChangeDarkMode = ResourceHelper.instance.getColor(2131101468)

             val currentColor: Int =
                 if (DeviceUtils.isNightMode(ContextListenerHub.getInstance().appContext)) {
                     noMoreColorAfterChangeDarkMode
                 } else {
                     noMoreColor
                 }
             binding.tvNoMore.setTextColor(currentColor)
         }

     }
}
