/*
 * Adapter item type whose row inflates AudiobookNoMoreDataBinding. On bind, it sets the row's text
 * colour to the dark or light content colour according to the device's night mode. The bound
 * entity is never read; it only decides whether the colour is applied at all.
 */
package com.melvalor.drama.voicebook.adapter.viewholder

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
import com.melvalor.drama.voicebook.adapter.base.AbsAudioBookViewHolder
import com.melvalor.drama.voicebook.databinding.AudiobookNoMoreDataBinding

class AudioBookNoMoreItem : BaseMultiItemAdapter<UnifiedFeedsContentEntity, AudioBookNoMoreItem.ViewHolder>(){
    override fun inflate(parent: ViewGroup): ViewBindingHolder {
        val binding = AudiobookNoMoreDataBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return ViewBindingHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getInfo may return null here; bindData then returns at once, and the text keeps the
        // colour set by an earlier bind.
        holder.bindData(getInfo(position))
    }

    /**
     * Only delegates to the superclass; there is no extra cleanup for this row.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
    }

    override fun getItemViewHolderClass() = ViewHolder::class.java

    class ViewHolder(itemView:ViewBindingHolder, adapter: AbsMultiItemTypeAdapter<UnifiedLongVideoCommonEntity, ViewHolder>):AbsAudioBookViewHolder(
        itemView,adapter){
        var binding = getBinding<AudiobookNoMoreDataBinding>()


        fun bindData(entity: UnifiedFeedsContentEntity?){
            // Null means no data for this position, so nothing is changed.
            if(null == entity){
                return
            }
            // Both colours are resolved on every bind, even though only one is used.
            val lightTextColor  = ResourceResolver.getColor(com.heytap.yoli.feed.R.color.yolin_content_text)
            val darkTextColor  = ResourceResolver.getColor(com.heytap.yoli.feed.R.color.yolin_content_text_dark)
            val textColor = when {
                // Night mode is checked against the application context from ConfigProvider, not
                // the view's own context.
                DeviceUtils.isNightMode(ConfigProvider.getInstance().appContext) -> darkTextColor
                else-> lightTextColor
            }
            binding.tvNoMore.apply {
                setTextColor(textColor)
            }
        }
    }
}
