/*
 * Shows recommended feed entries through an item delegate and reports exposure for the voice-book
 * entries among them. The init block wires the row factory, exposure thresholds and a callback.
 * The callback turns each exposed UnifiedVoiceBookEntity into stat params from the module, the
 * position with book info, and the page, then reports them. appendData adds to the end. setData
 * replaces the items but leaves them unchanged on empty input.
 */
package com.melvalor.drama.voicebook.adapter

import android.annotation.SuppressLint
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.video.unified.biz.entity.UnifiedVoiceBookEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsExposedAdapter
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.heytap.yoli.component.app.PageStatistics
import com.dalreren.perftest.AudioBookItemDelegate
import com.dalreren.perftest.AudioBookStatParams
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.addModuleParams
import com.dalreren.perftest.addPageParams
import com.dalreren.perftest.addPositionAndBookInfo
import com.dalreren.perftest.getVoiceModuleParams

/**
 * description ：听书列表中推荐的听书列表适配器
 */
class AudioBookListAdapter(itemContext: ItemContext) : AbsMultiItemTypeAdapter<UnifiedFeedsContentEntity, AbsMultiItemTypeAdapter.ViewHolder>(itemContext) {

    companion object {
        const val TAG = "AudioBookListAdapter"
        const val EXPOSURE_RATIO = 0.1f
    }

    init {
        setItemFactory(AudioBookItemDelegate(this))
        // Exposure thresholds for the base adapter: a default duration of 0 and a ratio of
        // EXPOSURE_RATIO, 0.1.
        setDefaultDuration(0)
        setDefaultRatio(EXPOSURE_RATIO)
        // ExposureFilter passes every item, so the only selection happens in the type check inside
        // trackVoiceBookItem.
        setExposureCallbacks(object : AbsExposedAdapter.ExposureCallback<UnifiedFeedsContentEntity> {
            override fun onItemsExposed(items: List<AbsExposedAdapter.ExposureItem<UnifiedFeedsContentEntity>>) {
                items.forEach { item ->
                    trackVoiceBookItem(
                        itemContext,
                        item.dataInfo,
                        item.position
                    )
                }
            }
        }, ExposureFilter())
    }

    private fun trackVoiceBookItem(
        itemContext: ItemContext,
        feedsEntity: UnifiedFeedsContentEntity,
        position: Int
    ) {
        // Other entity types are exposed without any report.
        if (feedsEntity is UnifiedVoiceBookEntity) {
            AudioBookStatParams.create()
                .addModuleParams(itemContext.getVoiceModuleParams())
                .addPositionAndBookInfo(position, feedsEntity.voiceBookInfo)
                .addPageParams(((itemContext.fragment as? PageStatistics)?.pageParams()))
                .reportExpose()
        }
    }

    class ExposureFilter : AbsExposedAdapter.ExposurePredicate<UnifiedFeedsContentEntity> {
        override fun matches(item: AbsExposedAdapter.ExposureItem<UnifiedFeedsContentEntity>): Boolean {
            return true
        }
    }

    fun appendData(infoNew: List<UnifiedFeedsContentEntity>) {
        if (infoNew.isNullOrEmpty()) return
        // Captured before addAll so the inserted range starts at the old end; e.g. 5 items plus 3
        // new is announced as inserted at 5, count 3.
        val oldSize = itemCount
        val insertSize = infoNew.size
        items.addAll(infoNew)
        notifyItemRangeInserted(oldSize, insertSize)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(infoNew: List<UnifiedFeedsContentEntity>) {
        // Unlike the chapter adapter's setData, null or empty input keeps the current items
        // instead of clearing them.
        if (infoNew.isNullOrEmpty()) return

        items.clear()
        items.addAll(infoNew)
        notifyDataSetChanged()
    }
}
