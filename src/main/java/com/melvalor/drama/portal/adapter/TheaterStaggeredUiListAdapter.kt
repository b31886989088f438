/*
 * Varies the theater list adapter for a staggered grid. It reports itself as staggered and makes
 * the no-more footer span every column. After each full replacement it marks itself loaded and
 * resets the focus of a TheaterStaggeredUiRecyclerView host.
 */
package com.melvalor.drama.portal.adapter

import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.dalreren.perftest.ItemContext
import com.melvalor.drama.portal.widget.TheaterStaggeredUiRecyclerView
import com.melvalor.drama.widget.adapter.CommonNoMoreItem

class TheaterStaggeredUiListAdapter(
    itemContext: ItemContext
) : TheaterListAdapter(itemContext) {
    /**
     * Set only by replaceItems. appendItems leaves it unchanged.
     */
    var hasLoaded: Boolean = false

    override fun onViewAttachedToWindow(holder: AbsMultiItemTypeAdapter.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The as? cast leaves the params untouched when they are not staggered-grid params.
        if (holder is CommonNoMoreItem.ViewHolder) {
            (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.apply {
                isFullSpan = true
            }
        }
    }

    override fun replaceItems(
        infoNew: List<UnifiedFeedsContentEntity>
    ) {
        super.replaceItems(infoNew)
        hasLoaded = true
        (itemContext.recyclerView as? TheaterStaggeredUiRecyclerView)?.resetLastFocus()
    }

    override fun isStaggeredLayout(): Boolean {
        return true
    }
}
