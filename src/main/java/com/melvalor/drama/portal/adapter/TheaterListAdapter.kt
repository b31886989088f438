/*
 * Adapts a list of feed content entities into a multi-type list and reports each item that becomes
 * visible. The init block sets up the item factory and the exposure settings. It routes every
 * exposed item through bindItem, which builds a report from a PageContext chosen by entity type.
 * replaceItems and appendItems change the shared items list and send the matching change
 * notifications. findDramaEpisodeIndex searches the history drawer entry in that list for a
 * progress value.
 */
package com.melvalor.drama.portal.adapter

import com.heytap.video.unified.biz.entity.UnifiedAudioBookHistoryEntity
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.video.unified.biz.entity.UnifiedShortDramaEntity
import com.heytap.video.unified.biz.entity.UnifiedShortDramaHistoryDrawerEntity
import com.heytap.video.unified.biz.entity.UnifiedTheaterHistoryEntity
import com.heytap.video.unified.biz.entity.UnifiedTheaterRankEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsExposedAdapter
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.PageContext
import com.dalreren.perftest.TheaterListItemFactory
import com.dalreren.perftest.applyAudioBookHistory
import com.dalreren.perftest.applyShortDrama
import com.dalreren.perftest.applyTheaterHistory
import com.dalreren.perftest.applyTheaterRank
import com.dalreren.perftest.getModuleParams

open class TheaterListAdapter(itemContext: ItemContext) : AbsMultiItemTypeAdapter<UnifiedFeedsContentEntity, AbsMultiItemTypeAdapter.ViewHolder>(itemContext) {

    init {
        setItemFactory(TheaterListItemFactory(this))

        setDefaultDuration(0)
        setDefaultRatio(0.8f)

        // For each exposed item, its entity and adapter position are handed to bindItem.
        setExposureCallbacks(object : AbsExposedAdapter.ExposureCallback<UnifiedFeedsContentEntity> {
            override fun onItemsExposed(items: List<AbsExposedAdapter.ExposureItem<UnifiedFeedsContentEntity>>) {
                items.forEach { exposureItem ->
                    bindItem(itemContext, exposureItem.dataInfo, exposureItem.position)
                }
            }
        }, object : AbsExposedAdapter.ExposurePredicate<UnifiedFeedsContentEntity> {
            // Always true, so every exposed item of every type reaches onItemsExposed, and
            // bindItem decides what to report.
            override fun matches(item: AbsExposedAdapter.ExposureItem<UnifiedFeedsContentEntity>): Boolean {
                return true
            }
        })
    }

    /**
     * Reuses the same list object, then rebinds everything, because the old and new sizes may
     * differ. An empty infoNew still triggers a notification and leaves the list empty.
     */
    open fun replaceItems(infoNew: List<UnifiedFeedsContentEntity>) {
        if (items.isNotEmpty()) {
            items.clear()
        }
        items.addAll(infoNew)
        notifyDataSetChanged()
    }

    override fun appendItems(infoNew: List<UnifiedFeedsContentEntity>) {
        // An empty append returns before any notification, so no zero-length insert is posted.
        if (infoNew.isEmpty()) return
        // The count is captured before addAll so the inserted range starts at the old end. For
        // example, 5 existing plus 3 new posts an insert at start 5 with count 3.
        val itemCount = itemCount
        items.addAll(infoNew)
        notifyItemRangeInserted(itemCount, infoNew.size)
    }

    // Reports the exposure of an item according to its entity type
    private fun bindItem(
        itemContext: ItemContext,
        info: UnifiedFeedsContentEntity,
        position: Int
    ) {
        val pageContext = PageContext.from(itemContext)
        // There is no else branch. Entities of any other type, such as the drawer entity, produce
        // no exposure report.
        when (info) {
            is UnifiedShortDramaEntity -> {
                // Short drama is the only branch that also passes module params built from the
                // item context.
                pageContext.applyShortDrama(position, info, getModuleParams(itemContext))
                    .reportExpose()
            }
            is UnifiedTheaterHistoryEntity -> {
                pageContext.applyTheaterHistory(position, info).reportExpose()
            }
            is UnifiedTheaterRankEntity -> {
                pageContext.applyTheaterRank(position, info).reportExpose()
            }
            is UnifiedAudioBookHistoryEntity -> {
                pageContext.applyAudioBookHistory(position, info).reportExpose()
            }
        }
    }

    /**
     * Identity mapping: adapter position and data position are the same here, so 3 maps to 3.
     */
    fun toRealPosition(position: Int): Int {
        return position
    }

    open fun isStaggeredLayout(): Boolean {
        return false
    }

    /**
     * Only the first drawer entity in items is searched, and the first matching inner entry wins.
     * Theater history matches on the short drama id and returns its current episode index. An
     * audio book matches on the voice book id and returns its current chapter number.
     */
    fun findDramaEpisodeIndex(dramaId: String): Int {
        val group = getItems().filterIsInstance<UnifiedShortDramaHistoryDrawerEntity>().firstOrNull()
        group?.innerList?.forEach { item ->
            when (item) {
                is UnifiedTheaterHistoryEntity -> {
                    if (item.dramaHistoryInfo.shortDrama.id == dramaId) {
                        return item.dramaHistoryInfo.shortDrama.currentEpisode.index
                    }
                }
                is UnifiedAudioBookHistoryEntity -> {
                    if (item.voiceBookHistory.voiceBookInfo.voiceBookId == dramaId) {
                        return item.voiceBookHistory.voiceBookInfo.currentChapterNum
                    }
                }
            }
        }
        // Returned when there is no drawer entity, its innerList is null, or no entry has the id.
        return 1
    }
}
