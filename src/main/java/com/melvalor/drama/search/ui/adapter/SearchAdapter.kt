package com.melvalor.drama.search.ui.adapter

import android.annotation.SuppressLint
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.SearchItemTypeProvider
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter

/**
 * The search page's list of mixed cards (hot rank rows, drama squares, the "no more" row); each
 * entity's style type picks its item through SearchItemTypeProvider.
 */
class SearchAdapter(itemContext: ItemContext) :
    AbsMultiItemTypeAdapter<UnifiedFeedsContentEntity, AbsMultiItemTypeAdapter.ViewHolder>(itemContext) {

    init {
        setItemFactory(SearchItemTypeProvider(this))
    }

    /** Shows [list] in place of the current rows. */
    @SuppressLint("NotifyDataSetChanged")
    fun setItemList(list: List<UnifiedFeedsContentEntity>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
}
