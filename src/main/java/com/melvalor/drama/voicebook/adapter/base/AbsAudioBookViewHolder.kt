/*
 * Base view holder for audio-book rows that, when built, reads the source-page info extra from its
 * item context and exposes it through getSourcePageInfo. Subclasses may override
 * onVisibilityChanged, which does nothing by default.
 */
package com.melvalor.drama.voicebook.adapter.base

import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.heytap.yoli.commoninterface.longvideo.bean.SignContentEntity
import com.heytap.yoli.commoninterface.longvideo.bean.SourcePageInfoEntity
import com.dalreren.perftest.ViewBindingHolder

abstract class AbsAudioBookViewHolder(itemView: ViewBindingHolder, adapter: AbsMultiItemTypeAdapter<out UnifiedFeedsContentEntity,out AbsAudioBookViewHolder>) : AbsMultiItemTypeAdapter.ViewHolder(
    itemView, adapter) {

    /**
     * Read once per holder; the safe cast yields null when the extra is missing or holds another
     * type.
     */
    private val sourcePageInfo =
        itemContext.getExtra("key_item_context_source_page_info") as? SourcePageInfoEntity

    open fun onVisibilityChanged(isVisible: Boolean) {}

    fun bindSignContent(signContentEntity: SignContentEntity) {

    }


    fun getSourcePageInfo():SourcePageInfoEntity?{
        return sourcePageInfo
    }

}
