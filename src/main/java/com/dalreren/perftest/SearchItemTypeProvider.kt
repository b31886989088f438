/*
 * Maps search-list view-type codes to the item adapters that render them for a SearchAdapter.
 */
package com.dalreren.perftest

import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.melvalor.drama.search.ui.adapter.SearchAdapter
import com.melvalor.drama.search.ui.adapter.SearchHotRankItem
import com.melvalor.drama.search.ui.adapter.SearchRecommendNoMoreItem
import com.melvalor.drama.search.ui.adapter.SearchSquareItem

open class SearchItemTypeProvider(adapter: SearchAdapter) :
    BaseMultiTypeAdapter<UnifiedFeedsContentEntity, AbsMultiItemTypeAdapter.ViewHolder>(adapter) {

    override fun createItem(viewType: Int): BaseMultiItemAdapter<out UnifiedFeedsContentEntity, out AbsMultiItemTypeAdapter.ViewHolder> {
        // Only 1107, 305 and 309 have their own items; any other view type falls back to
        // SearchRecommendNoMoreItem, so an unknown type renders the no-more-recommendations item
        // instead of failing.
        return when (viewType) {
            //搜索热榜
            1107 -> SearchHotRankItem()
            305 -> SearchSquareItem()
            // 无更多推荐视图
            309 -> SearchRecommendNoMoreItem()

            else -> {
                SearchRecommendNoMoreItem()
            }
        }
    }
}
