package com.melvalor.drama.portal.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dalreren.perftest.CategoryItem
import com.dalreren.perftest.ListItem
import com.dalreren.perftest.ShortDramaCategoryItem
import com.melvalor.drama.theater.databinding.ItemPanelFirstCategoryBinding
import com.melvalor.drama.theater.databinding.ItemPanelSecondCategoryBinding

/**
 * The theater's category panel: each first-level category as a header row ([CategoryItem], view
 * type 1001) followed by its sub-categories ([ShortDramaCategoryItem], 1002), which a tap selects
 * or unselects. [items] is the panel's list; the panel is told of every selection change.
 */
class TheaterCategoryPanelAdapter(
    private val lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<TheaterCategoryPanelAdapter.ViewHolder>() {

    val items: MutableList<ListItem> = ArrayList()

    private var onSelectionChanged: (() -> Unit)? = null

    fun setOnSelectionChanged(listener: () -> Unit) {
        onSelectionChanged = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun replaceItems(list: List<ListItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(
            if (viewType == HEADER) ItemPanelFirstCategoryBinding.inflate(inflater, parent, false)
            else ItemPanelSecondCategoryBinding.inflate(inflater, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (val item = items[position]) {
            is CategoryItem -> (holder.binding as ItemPanelFirstCategoryBinding).categoryName.text = item.categoryName
            is ShortDramaCategoryItem -> {
                val name = (holder.binding as ItemPanelSecondCategoryBinding).categoryName
                name.text = item.oppoCategory
                name.isSelected = item.category.isSelect
                holder.binding.root.setOnClickListener {
                    if (!lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        return@setOnClickListener
                    }
                    item.category.isSelect = !item.category.isSelect
                    notifyItemChanged(holder.bindingAdapterPosition)
                    onSelectionChanged?.invoke()
                }
            }
        }
    }

    class ViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    private companion object {
        const val HEADER = 1001
    }
}
