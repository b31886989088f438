package com.dalreren.perftest

import android.content.Intent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter

/**
 * The part of a multi-type adapter that serves one view type: it inflates the item view
 * ([inflate]), makes the holder of [getItemViewHolderClass] around it and binds the entry at a
 * position ([getInfo]); the adapter passes the holder's attach, recycle and list events on to it.
 */
abstract class BaseMultiItemAdapter<T : ListItem, H : AbsMultiItemTypeAdapter.ViewHolder> {

    /** The adapter this item serves, set when its factory makes it. */
    lateinit var adapter: AbsMultiItemTypeAdapter<T, H>

    abstract fun inflate(parent: ViewGroup): ViewBindingHolder

    abstract fun getItemViewHolderClass(): Class<out H>

    /** The adapter's entry at the position, null when there is none. */
    fun getInfo(position: Int): T? = adapter.getItemData(position)

    /**
     * A new holder of [getItemViewHolderClass] around the inflated view: its constructor takes the
     * view holder and the adapter (and the item first, for an inner class).
     */
    @Suppress("UNCHECKED_CAST")
    open fun onCreateViewHolder(parent: ViewGroup, viewType: Int): H {
        val root = inflate(parent)
        val holderClass = getItemViewHolderClass()
        for (constructor in holderClass.declaredConstructors) {
            val types = constructor.parameterTypes
            val args = arrayOfNulls<Any>(types.size)
            var fits = true
            for (i in types.indices) {
                args[i] = when {
                    types[i] == ViewBindingHolder::class.java -> root
                    types[i].isInstance(adapter) -> adapter
                    types[i].isInstance(this) -> this
                    else -> {
                        fits = false
                        null
                    }
                }
            }
            if (fits && types.any { it == ViewBindingHolder::class.java }) {
                constructor.isAccessible = true
                return constructor.newInstance(*args) as H
            }
        }
        throw IllegalStateException("no (ViewBindingHolder, adapter) constructor in ${holderClass.name}")
    }

    open fun onBindViewHolder(holder: H, position: Int) {
    }

    open fun onBindViewHolder(holder: H, position: Int, payloads: MutableList<Any>) {
        onBindViewHolder(holder, position)
    }

    open fun onViewRecycled(holder: H) {
    }

    open fun onViewAttachedToWindow(holder: H) {
    }

    open fun onViewDetachedToWindow(holder: H) {
    }

    open fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    }

    open fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
    }

    /** Whether this item took the activity result; none does unless it says so. */
    open fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean = false
}
