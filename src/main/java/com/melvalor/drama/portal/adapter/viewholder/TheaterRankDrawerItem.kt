package com.melvalor.drama.portal.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.video.unified.biz.entity.UnifiedShortDramaRankDrawerEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.heytap.yoli.component.extendskt.runOnceOnGlobalLayout
import com.dalreren.perftest.UnifiedFeedsAdapter
import com.dalreren.perftest.ViewBindingHolder
import com.dalreren.perftest.WindowAttachListener
import com.melvalor.drama.portal.adapter.TheaterListAdapter
import com.melvalor.drama.theater.databinding.TheaterHistoryGroupBinding

/**
 * The theater's rank drawer: a row holding a horizontal list of the drawer's ranked dramas (each a
 * [TheaterRankItem]), laid out as the history drawer row is.
 */
class TheaterRankDrawerItem : UnifiedFeedsAdapter<UnifiedShortDramaRankDrawerEntity, TheaterRankDrawerItem.ViewHolder>() {

    override fun inflate(parent: ViewGroup): ViewBindingHolder =
        ViewBindingHolder(TheaterHistoryGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getInfo(position)?.let { holder.bind(it) }
    }

    override fun getItemViewHolderClass(): Class<out ViewHolder> = ViewHolder::class.java

    class ViewHolder(root: ViewBindingHolder, listAdapter: AbsMultiItemTypeAdapter<UnifiedShortDramaRankDrawerEntity, ViewHolder>) :
        AbsMultiItemTypeAdapter.ViewHolder(root, listAdapter), WindowAttachListener {
        private val binding = root.binding as TheaterHistoryGroupBinding
        private val rankAdapter = TheaterListAdapter(itemContext.clone())

        init {
            binding.horizontalGroupRv.adapter = rankAdapter
            binding.horizontalGroupRv.layoutManager =
                LinearLayoutManager(binding.horizontalGroupRv.context, RecyclerView.HORIZONTAL, false)
        }

        fun bind(item: UnifiedShortDramaRankDrawerEntity) {
            rankAdapter.replaceItems(item.dramaList)
            // The ranks already on screen are reported once laid out, without waiting for a scroll.
            binding.horizontalGroupRv.runOnceOnGlobalLayout { rankAdapter.onScrollIdle() }
        }

        override fun onDetachedFromWindow() {
            rankAdapter.onPause(itemContext.lifecycleOwner)
        }
    }
}
