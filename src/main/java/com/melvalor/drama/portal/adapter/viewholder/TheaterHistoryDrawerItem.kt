/*
 * Binds the history drawer row. Each holder hosts a horizontal nested RecyclerView backed by its
 * own TheaterListAdapter, built with itemContext.clone(). A holder adds itself as a lifecycle
 * observer when created and removes itself when recycled. Binding installs a new horizontal layout
 * manager, replaces the nested items with the drawer's inner list, and calls the nested adapter's
 * onScrollIdle after the next layout. Detaching from the window pauses the nested adapter.
 */
package com.melvalor.drama.portal.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.video.unified.biz.entity.UnifiedShortDramaHistoryDrawerEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.heytap.yoli.component.extendskt.runOnceOnGlobalLayout
import com.dalreren.perftest.UnifiedFeedsAdapter
import com.dalreren.perftest.ViewBindingHolder
import com.dalreren.perftest.WindowAttachListener
import com.melvalor.drama.portal.adapter.TheaterListAdapter
import com.melvalor.drama.theater.databinding.TheaterHistoryGroupBinding

class TheaterHistoryDrawerItem: UnifiedFeedsAdapter<UnifiedShortDramaHistoryDrawerEntity, TheaterHistoryDrawerItem.ViewHolder>(){

    override fun inflate(parent: ViewGroup): ViewBindingHolder {
        val binding = TheaterHistoryGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewBindingHolder(binding)
    }

    /**
     * A null entity skips binding, so the nested list keeps its earlier items.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getInfo(position)?.let { item ->
            holder.bind(item)
        }
    }

    override fun onViewRecycled(holder: ViewHolder) {
        // Undoes the addObserver made in ViewHolder init. init does not run again for a rebound
        // holder.
        holder.unregisterLifecycle()
    }

    override fun getItemViewHolderClass(): Class<out ViewHolder> {
        return ViewHolder::class.java
    }

    class ViewHolder(root: ViewBindingHolder, listAdapter: AbsMultiItemTypeAdapter<UnifiedShortDramaHistoryDrawerEntity, ViewHolder>) : AbsMultiItemTypeAdapter.ViewHolder(root, listAdapter), DefaultLifecycleObserver, WindowAttachListener {
        val binding = root.binding as TheaterHistoryGroupBinding
        var recyclerView: RecyclerView = binding.horizontalGroupRv

        init {
            // This registration pairs with unregisterLifecycle, which is called from
            // onViewRecycled.
            itemContext.lifecycleOwner.lifecycle.addObserver(this)
            setupAdapter()
        }

        private fun setupAdapter() {
            // The nested adapter receives a cloned context rather than the holder's own
            // itemContext.
            val adapter = TheaterListAdapter(itemContext.clone())
            recyclerView.adapter = adapter
        }

        private fun pauseAdapter() {
            // The nullable cast lets pausing do nothing if no adapter is set.
            val adapter = recyclerView.adapter as TheaterListAdapter?
            adapter?.onPause(itemContext.lifecycleOwner)
        }

        private fun bindAdapterItems(infoList: List<UnifiedFeedsContentEntity>) {
            // The non-null cast depends on setupAdapter having run in init.
            val adapter = recyclerView.adapter as TheaterListAdapter
            // A new layout manager is created on every bind and replaces the previous one.
            val layoutManager = LinearLayoutManager(recyclerView.context).apply {
                orientation = RecyclerView.HORIZONTAL
            }
            recyclerView.layoutManager = layoutManager

            adapter.replaceItems(infoList)

            // Deferred until the nested children are laid out, and run only once per bind.
            recyclerView.runOnceOnGlobalLayout {
                adapter.onScrollIdle()
            }
        }

        fun bind(item: UnifiedShortDramaHistoryDrawerEntity) {
            // A null innerList leaves the nested adapter's previous items in place.
            item.innerList?.let { innerList ->
                bindAdapterItems(innerList)
            }
        }

        fun unregisterLifecycle() {
            itemContext.lifecycleOwner.lifecycle.removeObserver(this)
        }

        /**
         * Pauses the nested adapter with the holder's lifecycle owner whenever the row leaves the
         * window.
         */
        override fun onDetachedFromWindow() {
            pauseAdapter()
        }
    }

}
