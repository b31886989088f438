/*
 * Shows search suggestions in a RecyclerView and reports which row was tapped, while the base
 * class tracks item exposure. updateItems replaces the whole list. onBindViewHolder and
 * getItemData both read rows from that list. A caller registers an ItemClickListener to receive
 * tapped positions.
 */
package com.melvalor.drama.search.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.heytap.yoli.axelladapter.basic.adapter.AbsExposedAdapter
import com.dalreren.perftest.TextFormatUtil
import com.melvalor.drama.search.bean.SuggestionItem
import com.melvalor.drama.search.databinding.SearchSuggestionItemBinding

class SuggestAdapter(
    lifecycleOwner: LifecycleOwner
) :
    AbsExposedAdapter<SuggestionItem, ViewHolder>(lifecycleOwner) {

    /**
     * The adapter's own list; binding, item count and exposure lookups all read from it.
     */
    private val items: MutableList<SuggestionItem> = mutableListOf()
    private var listener: ItemClickListener? = null

    /**
     * Exposure settings are applied and the callback and filter below are registered during
     * construction, before any row can bind.
     */
    init {
        setDefaultDuration(0)
        setDefaultRatio(0.8f)
        setExposureCallbacks(ExposureCallback(), ExposureFilter())
    }

    inner class SuggestViewHolder(val binding: SearchSuggestionItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(infoNew: List<SuggestionItem>) {
        /**
         * Clearing, refilling and then calling notifyDataSetChanged redraws every row, since no
         * diff is computed; an empty list leaves zero rows.
         */
        items.clear()
        items.addAll(infoNew)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = SearchSuggestionItemBinding.inflate(inflater, parent, false)
        return SuggestViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder as? SuggestViewHolder)?.binding?.apply {
            suggestionItemText.text = TextFormatUtil.format(items[position].suggestion)
            // The tag's visibility is set on every bind because holders are reused; GONE stops a
            // recycled row from keeping a previous hot-search tag.
            shortDramaTag.visibility = if (items[position].hotSearch) View.VISIBLE else View.GONE

            // The listener is read at click time, so one set after binding still receives the
            // event; with none set, a tap does nothing. The position passed is the one this row
            // was bound with.
            suggestionItemContainer.setOnClickListener {
                listener?.onItemClick(position)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }

    fun getItemClickListener(): ItemClickListener? {
        return listener
    }

    fun setItemClickListener(listener: ItemClickListener?) {
        this.listener = listener
    }

    override fun getItemData(position: Int): SuggestionItem {
        return items[position]
    }

    class ExposureCallback : AbsExposedAdapter.ExposureCallback<SuggestionItem> {

        override fun onItemsExposed(items: List<AbsExposedAdapter.ExposureItem<SuggestionItem>>) {
            for (item in items) {
            }
        }
    }

    class ExposureFilter : AbsExposedAdapter.ExposurePredicate<SuggestionItem> {
        /**
         * Accepts every item, so no exposed item is filtered out.
         */
        override fun matches(item: AbsExposedAdapter.ExposureItem<SuggestionItem>): Boolean {
            return true
        }
    }

}
