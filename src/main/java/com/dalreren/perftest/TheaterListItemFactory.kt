/*
 * Maps integer view types to item delegates for the theater list adapter, creating a new item on
 * each call. Any type not listed is rejected, and the class is open so that a subclass can
 * override createItem.
 */
package com.dalreren.perftest

import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.melvalor.drama.portal.adapter.TheaterListAdapter
import com.melvalor.drama.portal.adapter.viewholder.AudioBookHistoryItem
import com.melvalor.drama.portal.adapter.viewholder.TheaterHistoryDrawerItem
import com.melvalor.drama.portal.adapter.viewholder.TheaterHistoryItem
import com.melvalor.drama.portal.adapter.viewholder.TheaterRankDrawerItem
import com.melvalor.drama.portal.adapter.viewholder.TheaterRankItem
import com.melvalor.drama.portal.adapter.viewholder.TheaterSquareItem
import com.melvalor.drama.portal.adapter.viewholder.TheaterSquareStaggeredUiItem
import com.melvalor.drama.widget.adapter.CommonNoMoreItem
import com.melvalor.drama.widget.adapter.CommonTitleItem

open class TheaterListItemFactory(

    val adapter: TheaterListAdapter

) : BaseMultiTypeAdapter<UnifiedFeedsContentEntity, AbsMultiItemTypeAdapter.ViewHolder>(adapter) {

    override fun createItem(viewType: Int): BaseMultiItemAdapter<out UnifiedFeedsContentEntity, out AbsMultiItemTypeAdapter.ViewHolder> =
        when (viewType) {
            // For type 305, the adapter's layout is checked when the item is created. An item
            // created earlier keeps its staggered or regular kind even if the adapter's layout
            // changes later.
            305 -> {
                when {
                    adapter.isStaggeredLayout() -> TheaterSquareStaggeredUiItem()

                    else -> TheaterSquareItem()
                }
            }

            // Rank and history items each have a separate drawer variant, 312 and 306.
            313 -> TheaterRankItem()

            307 -> TheaterHistoryItem()

            306 -> TheaterHistoryDrawerItem()

            312 -> TheaterRankDrawerItem()

            309 -> CommonNoMoreItem()

            304 -> CommonTitleItem()

            315 -> AudioBookHistoryItem()

            else -> {
                // An unlisted view type throws with no message, so each new type has to be added
                // here before the adapter uses it.
                throw IllegalArgumentException()
            }
        }
}
