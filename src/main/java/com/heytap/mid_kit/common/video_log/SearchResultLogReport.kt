/*
 * Buffers search-result items as they are shown, grouped by request id and page id. When
 * onSearchExpose() flushes the buffer, each group is sent as one search exposure report.
 */
package com.heytap.mid_kit.common.video_log

import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.commoninterface.shortvideo.viewmodel.bean.Item
import feeds.FeedsContentHelper
import yb.Logger

object SearchResultLogReport {

    //key:requestId+SPLIT_CHAR+pageId, value:LinkedHashMap<docId,Item>
    private val cachedMap: MutableMap<String, MutableMap<String, Item>> = mutableMapOf()
    private val SPLIT_CHAR = ":"

    private fun addItem(realTimeData: Item, requestId: String, pageId: String) {
        val key = requestId + SPLIT_CHAR + pageId
        // The group is created before the docId check, so an item without a docId can leave an
        // empty group, which onSearchExpose skips.
        val itemMap = cachedMap[key] ?: mutableMapOf<String, Item>().also {
            cachedMap[key] = it
        }
        val docId = realTimeData.docId ?: return
        // Showing the same docId again replaces the stored item, so its latest position is the one
        // reported.
        itemMap[docId] = realTimeData
    }

    fun onSearchExpose() {
        cachedMap.forEach { entry ->
            if (entry.value.isNullOrEmpty()) {
                return@forEach
            }
            val itemList: List<Item> = ArrayList(entry.value.values)
            if (itemList.isNullOrEmpty()) {
                return@forEach
            }
            try {
                // Only the text before the first colon is sent. For example, key "r1:p2" gives
                // request id "r1".
                UnifiedShortVideoLogReport.logExposeSearchResult(entry.key.split(SPLIT_CHAR)[0], itemList)
            } catch (e: Exception) {
                Logger.warn("RealTimeLogReport", "sure key use SPLIT_CHAR to get. .... $e")
            }
        }
        // Clearing after the loop means each group is reported once per flush.
        cachedMap.clear()
    }

    fun onSearchItemShow(info: UnifiedFeedsContentEntity, position: Int, pageID: String) {
        val realTimeData = FeedsContentHelper.getVideoArticleEntity(info)?.realTimeData ?: return
        realTimeData.position = position
        realTimeData.isFromSearch = true
        val requestId = FeedsContentHelper.getRequestId(info) ?: ""
        addItem(realTimeData, requestId, pageID)
    }
}
