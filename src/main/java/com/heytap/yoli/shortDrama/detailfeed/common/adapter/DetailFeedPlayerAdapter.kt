/*
 * Drives the short drama detail feed list: it builds item views by view type, tracks which entries
 * have been exposed, and forwards scroll-idle events to the current holder. Exposure events reach
 * the callback set in init. That callback drops each item from the view model's pending items and
 * reports the items still present through PageContext. The view model is resolved lazily from the
 * fragment arguments, so it is shared at either fragment or activity scope. A separate cached list
 * lets callers store a snapshot of entries and read it back later, while addNewData splices a new
 * list around the pager's current position.
 */
package com.heytap.yoli.shortDrama.detailfeed.common.adapter

import androidx.recyclerview.widget.RecyclerView

import com.heytap.config.utils.ShortDramaLogger
import com.heytap.struct.vm.HeytapViewModelProviders
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.video.unified.biz.entity.UnifiedShortDramaDetailEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsExposedAdapter
import com.heytap.yoli.component.constants.StyleServerType
import com.heytap.yoli.shortDrama.constant.OperatingMode
import com.heytap.yoli.shortDrama.detailfeed.common.adapteritem.AbsDetailFeedItem.AbsDetailFeedViewHolder
import com.heytap.yoli.shortDrama.detailfeed.common.adapteritem.DetailFeedAdItem
import com.heytap.yoli.shortDrama.detailfeed.feed.viewmodel.DetailFeedViewModel
import com.dalreren.perftest.BaseMultiItemAdapter
import com.dalreren.perftest.BaseMultiTypeAdapter
import com.dalreren.perftest.BuildConfigReader
import com.dalreren.perftest.CommonFeedItem
import com.dalreren.perftest.DefaultFeedItem
import com.dalreren.perftest.DefaultHandler
import com.dalreren.perftest.FeedItemType311
import com.dalreren.perftest.FeedItemType314
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.PageContext
import com.dalreren.perftest.PageSourceReporter
import com.dalreren.perftest.RealDramaProvider
import com.dalreren.perftest.applyDramaEntity

/**
 * 维护短剧详情页播放状况的适配器
 */
class DetailFeedPlayerAdapter(
    itemContext: ItemContext
) :
    AbsPlayerStateAdapter<UnifiedFeedsContentEntity, AbsDetailFeedViewHolder<UnifiedFeedsContentEntity>>(
        itemContext
    ) {
    companion object {
        const val TAG = "DetailFeedPlayerAdapter"

        /**
         * Passed to setDefaultRatio in init as the adapter's default ratio.
         */
        internal const val VISIBLE_RATIO = 0.8f

    }


    /**
     * The scope depends on the operating mode argument. Bottom tab, embedded and short drama feed
     * get a fragment-scoped model. Any other mode, a missing argument or a value of another type
     * falls back to the activity, so that model is shared with other fragments of the same
     * activity. The lookup runs on first use only.
     */
    val detailFeedViewModel: DetailFeedViewModel by lazy {
        val operatingMode = itemContext.fragment.arguments?.getSerializable(
            "data_operating_mode"
        ) as? OperatingMode
        if (operatingMode == OperatingMode.BOTTOM_TAB || operatingMode == OperatingMode.EMBEDDED || operatingMode == OperatingMode.SHORT_DRAMA_FEED){
            HeytapViewModelProviders.of(itemContext.fragment)
                .get(DetailFeedViewModel::class.java)
        } else {
            HeytapViewModelProviders.of(itemContext.activity)
                .get(DetailFeedViewModel::class.java)
        }
    }
    /**
     * 记录已进入曝光流程的短剧实体
     */
    private var exposedSet: MutableSet<RealDramaProvider> = mutableSetOf()

    init {

        setDefaultRatio(VISIBLE_RATIO)
        // getInitialPosition always returns 0L, so the default duration set here is 0.
        setDefaultDuration(getInitialPosition(itemContext))

        // The filter passed with this callback accepts every item, so every exposure the base
        // adapter produces reaches this callback.
        setExposureCallbacks(object : AbsExposedAdapter.ExposureCallback<UnifiedFeedsContentEntity> {
            override fun onItemsExposed(items: List<AbsExposedAdapter.ExposureItem<UnifiedFeedsContentEntity>>) {
                val context = this@DetailFeedPlayerAdapter
                items.forEach { item ->
                    val data = item.dataInfo
                    // Removal from pendingItems happens for every exposed item before any check,
                    // so even items that are not reported leave the pending list.
                    context.detailFeedViewModel.pendingItems.remove(data)
                    // Only RealDramaProvider items still found in getItems() are reported; an
                    // entry no longer in the adapter is skipped.
                    if (data is RealDramaProvider && context.getItems().contains(data)) {
                        context.reportItemExposure(itemContext, data, item.position)
                    }
                }
            }
        }, DefaultExposureFilter())

        itemFactory = DetailFeedItemFactory(this)
    }

    /***
     * 上报feed短剧item的曝光事件
     * */
   private fun reportItemExposure(
        itemContext: ItemContext,
        iw: RealDramaProvider,
        position: Int
    ) {
        // Error and play-complete detail entities return early, so they are neither reported nor
        // added to exposedSet. Other RealDramaProvider types are reported but never added, since
        // only detail entities reach addToExposedSet.
        val isDrama = iw is UnifiedShortDramaDetailEntity
        if (isDrama) {
            val dramaEntity = iw as UnifiedShortDramaDetailEntity
            if (dramaEntity.styleType == StyleServerType.SHORT_DRAMA_ERROR_ITEM.type
                || dramaEntity.styleType == StyleServerType.SHORT_DRAMA_PLAY_COMPLETE_ITEM.type
            ) {
                return
            }
        }
        PageContext.from(itemContext).applyDramaEntity(position, iw).reportExpose()
        if (isDrama) {
            addToExposedSet(iw)
        }
    }

    private fun addToExposedSet(iw: RealDramaProvider) {
        // add returns false for an entity already in the set, so a repeated exposure of the same
        // entity is not logged again and the count does not change.
        if (exposedSet.add(iw)) {
            ShortDramaLogger.i(TAG, "updateExposedSet: ${exposedSet.size}")
        }
    }

    private fun getInitialPosition(itemContext: ItemContext): Long {
        return 0L
    }



    /**
     * Returns the live set typed as read-only, so later additions and clearExposedSet show through
     * it.
     */
    fun getExposedSet(): Set<RealDramaProvider> {
        return exposedSet
    }

    /**
     * Puts the entries before viewPagerCurrentItem at the front and appends the entries after it;
     * the entry at that index is not added. Example: with 5 entries and index 2, entries 0 and 1
     * are inserted at position 0 with a two-item insert notice, and entries 3 and 4 are appended.
     * When the index is the last entry, nothing follows it, so loading is marked finished and the
     * view model refreshes its list. An index of 0 or less appends the whole list.
     */
    fun addNewData(newData: List<UnifiedFeedsContentEntity>, viewPagerCurrentItem: Int){
        if(viewPagerCurrentItem > 0) {
            items.addAll(0, newData.subList(0, viewPagerCurrentItem))
            notifyItemRangeInserted(0, viewPagerCurrentItem)
            appendDataList(newData.subList(viewPagerCurrentItem + 1, newData.size))
            if(viewPagerCurrentItem + 1 == newData.size){
                detailFeedViewModel.isLoading = false
                detailFeedViewModel.refreshList()
            }
        }else{
            appendDataList(newData)
        }
    }

    /**
     * Snapshot kept for callers, separate from the adapter's items; cacheList replaces it and
     * clearCacheList empties it.
     */
    private val cachedDataList = mutableListOf<UnifiedFeedsContentEntity>()
    fun cacheList(dataList: List<UnifiedFeedsContentEntity>) {
        if (dataList.isNotEmpty()) {
            Logger3.log(
                "AdFreeController",
                "cacheList ${dataList[0].playResTitle} size: ${dataList.size}"
            )
        } else {
            Logger3.log("AdFreeController", "cacheList is empty")
        }
        // Clearing before adding makes each call replace the snapshot rather than extend it; the
        // caller's list is copied element by element.
        cachedDataList.clear()
        cachedDataList.addAll(dataList)
    }

    fun clearCacheList() {
        Logger3.log("AdFreeController", "clearCacheList cachedDataBeforeDelete to empty")
        cachedDataList.clear()
    }

    fun clearExposedSet() {
        exposedSet.clear()
        ShortDramaLogger.i(TAG, "clearExposedSet:${exposedSet.size}")
    }


    override fun onScrollIdle(){

    }

    /**
     * A position of -1 yields null, and so does a holder that is not a DetailFeedAdItem.
     */
    fun getFeedHolderAt(position: Int): DetailFeedAdItem<out UnifiedFeedsContentEntity>? {
        if (position == -1) return null
        val holder = getViewHolder(position) as? AbsDetailFeedViewHolder<UnifiedFeedsContentEntity>
        return holder as? DetailFeedAdItem<out UnifiedFeedsContentEntity>
    }

    /**
     * Reads through to the view model, so the first call triggers the lazy view model lookup.
     */
    fun getCurrentEntity() = detailFeedViewModel.currentEntity

    /**
     * Returns the internal list itself, so a later cacheList or clearCacheList changes what the
     * caller holds.
     */
    fun getCachedData(): List<UnifiedFeedsContentEntity> {
        if (cachedDataList.isNotEmpty()) {
            Logger3.log(
                "AdFreeController",
                "getCachedData ${cachedDataList[0].playResTitle} size: ${cachedDataList.size}"
            )
        } else {
            Logger3.log("AdFreeController", "getCachedData empty")
        }
        return cachedDataList
    }

    /**
     * Removes the half-open range from start up to end. With start 2 and end 5, the entries at 2,
     * 3 and 4 are removed, and three removals are notified from position 2. Negative bounds, an
     * empty or reversed range, or an end past the list size are ignored.
     */
    override fun removeItemRange(start: Int, end: Int) {
        if (start >= 0 && end >= 0) {
            if (end > start && end <= items.size) {
                val mutableList: MutableList<UnifiedFeedsContentEntity> =
                    items.subList(start, end).toMutableList()
                items.removeAll(mutableList)
                notifyItemRangeRemoved(start, mutableList.size)
            }
        }
    }

    /**
     * When scrolling reaches idle, this forwards the state to the current holder if it is a
     * DefaultHandler, passing the holder's absolute adapter position, and then calls onScrollIdle,
     * which is empty here. With no current holder, it returns before onScrollIdle.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val pageContext = PageSourceReporter.from(itemContext)
                val handler = pageContext.getCurrentViewHolder() ?: return
                if (handler is DefaultHandler) {
                    handler.onScrollStateChanged(handler.absoluteAdapterPosition, newState)
                }
                onScrollIdle()
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Added on attach and removed on detach, so the listener stays tied only to the
        // RecyclerView this adapter is currently attached to.
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnScrollListener(scrollListener)
    }

    /** The window size changed (rotation, fold): the shown items are bound again for the new size. */
    fun onConfigurationChanged() {
        notifyItemRangeChanged(0, itemCount)
    }

    class DetailFeedItemFactory(adapter: DetailFeedPlayerAdapter) :
        BaseMultiTypeAdapter<UnifiedFeedsContentEntity, AbsDetailFeedViewHolder<UnifiedFeedsContentEntity>>(
            adapter
        ) {

        /**
         * Maps view types to item kinds: 314 and 316 share one item class, 310 and every unlisted
         * type get DefaultFeedItem, and 2, 102, 103 and 1000 get CommonFeedItem. The log line runs
         * only in debug builds.
         */
        override fun createItem(itemViewType: Int): BaseMultiItemAdapter<UnifiedFeedsContentEntity, AbsDetailFeedViewHolder<UnifiedFeedsContentEntity>> {
            if (BuildConfigReader.DEBUG) {
                Logger3.debug(TAG, "instanceItemView itemViewType:$itemViewType")
            }
            return when (itemViewType) {
                314, 316 -> {
                    FeedItemType314<UnifiedFeedsContentEntity>()
                }
                310 -> {
                    DefaultFeedItem<UnifiedFeedsContentEntity>()
                }

                311 -> {
                    FeedItemType311<UnifiedFeedsContentEntity>()
                }
                2, 103, 102, 1000 -> {
                    CommonFeedItem()
                }
                else -> {
                    DefaultFeedItem<UnifiedFeedsContentEntity>()
                }

            }
        }

    }

    /**
     * Used as the exposure predicate in init, so no exposed item is filtered out before the
     * callback.
     */
    class DefaultExposureFilter : AbsExposedAdapter.ExposurePredicate<UnifiedFeedsContentEntity> {
        override fun matches(item: AbsExposedAdapter.ExposureItem<UnifiedFeedsContentEntity>): Boolean {
            // 始终允许曝光
            return true
        }
    }
}
