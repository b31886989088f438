/*
 * A multi-type feed adapter whose item sub-adapters come from FeedItemFactory. Exposure tracking
 * is set up in init, and each exposed short-drama item is reported with its position. appendItems
 * and replaceItems change the backing items and then send the matching RecyclerView notifications.
 */
package com.melvalor.drama.widget.adapter

import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.video.unified.biz.entity.UnifiedShortDramaEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.dalreren.perftest.FeedItemFactory
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.getModuleParams
import com.dalreren.perftest.getPageParams
import com.melvalor.drama.provider.IHomeModuleProvider

open class CommonListAdapter(itemContext: ItemContext) :
    AbsMultiItemTypeAdapter<UnifiedFeedsContentEntity, AbsMultiItemTypeAdapter.ViewHolder>( itemContext) {

    init {
        setItemFactory(FeedItemFactory(this))
        setDefaultDuration(0L)
        setDefaultRatio(0.1f)
        setExposureCallbacks(object : ExposureCallback<UnifiedFeedsContentEntity> {
            override fun onItemsExposed(items: List<ExposureItem<UnifiedFeedsContentEntity>>) {
                // Each exposed item is reported separately with its own adapter position.
                for (it in items) {
                    reportExposure(itemContext, it.dataInfo, it.position)
                }
            }
        }, ExposureFilter())
    }

    //---- 曝光
    private fun reportExposure(
        itemContext: ItemContext,
        entity: UnifiedFeedsContentEntity,
        position: Int
    ) {
        // Only UnifiedShortDramaEntity items are reported, through reportDramaItemClick, and every
        // other entity type is ignored.
        when( entity ) {
            is UnifiedShortDramaEntity -> {
                ProviderRegistry.getProvider(IHomeModuleProvider::class.java).reportDramaItemClick(
                    selectIndex = position,
                    moduleParams = getModuleParams(itemContext),
                    dramaInfo = entity.drama ,
                    pageParams = getPageParams(itemContext)
                )
            }
        }
    }

    /**
     * Accepts every item, so no exposure is filtered out before the callback.
     */
    class ExposureFilter : ExposurePredicate<UnifiedFeedsContentEntity> {
        override fun matches(item: ExposureItem<UnifiedFeedsContentEntity>): Boolean {
            return true
        }
    }

    //---- API
    override fun appendItems(infoNew: List<UnifiedFeedsContentEntity>) {
        // An empty list returns before any notification. Otherwise, with 10 items and 3 new ones,
        // this calls notifyItemRangeInserted(10, 3).
        if (infoNew.isEmpty()) return
        val oldSize = itemCount
        val insertCount = infoNew.size
        items.addAll(infoNew)
        notifyItemRangeInserted(oldSize, insertCount)
    }

    fun replaceItems(infoNew: List<UnifiedFeedsContentEntity>) {
        // The list is cleared and refilled, followed by a full refresh, so an empty infoNew leaves
        // the list empty.
        if ( items.isNotEmpty() ) {
            items.clear()
        }
        items.addAll(infoNew)
        notifyDataSetChanged()
    }

}
