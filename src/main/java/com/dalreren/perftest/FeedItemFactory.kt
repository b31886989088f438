/*
 * Maps a view type to the item adapter that renders it: 1300 and any unrecognised type get the
 * two-column item, 304 gets the title item and 309 the no-more item, and each call returns a new
 * instance.
 */
package com.dalreren.perftest

import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.melvalor.drama.widget.adapter.Common2ColumnsItem
import com.melvalor.drama.widget.adapter.CommonListAdapter
import com.melvalor.drama.widget.adapter.CommonNoMoreItem
import com.melvalor.drama.widget.adapter.CommonTitleItem

open class FeedItemFactory(adapter: CommonListAdapter) : BaseMultiTypeAdapter<UnifiedFeedsContentEntity, AbsMultiItemTypeAdapter.ViewHolder>(adapter) {
    override fun createItem(viewType: Int): BaseMultiItemAdapter<out UnifiedFeedsContentEntity, out AbsMultiItemTypeAdapter.ViewHolder> {
        return when (viewType) {
            1300 -> {
                Common2ColumnsItem()
            }
                        304 -> {
                CommonTitleItem()
            }
                        309 -> {
                CommonNoMoreItem()
            }
            else -> Common2ColumnsItem()
        }
    }
}
