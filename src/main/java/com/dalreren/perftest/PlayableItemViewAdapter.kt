/*
 * Adds extension helpers to the multi-type adapter for finding visible and playable items. The
 * visibility helpers first check that the adapter's RecyclerView exists, has a context and still
 * has this adapter attached. If any check fails, they log a warning and fall back to -1, no action
 * or false.
 */
package com.dalreren.perftest

import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter.ViewHolder

private const val TAG = "PlayableItemViewAdapter"
private const val NOT_INIT_MESSAGE = "RecyclerView or adapter is not init!"

/**
 * Looks up a visible item position with the given [predicate]; returns -1 when the RecyclerView is not ready.
 */
fun <T : ListItem> AbsMultiItemTypeAdapter<T, ViewHolder>.indexOfFirstMatch(predicate: (Int) -> Boolean): Int {
    itemContext.recyclerView?.takeIf {
        it.context != null && it.adapter === this
    }?.let {
        return RecyclerViewHelper.indexOfFirstMatch(it, predicate)
    } ?: Logger3.warn(TAG, NOT_INIT_MESSAGE)
    return -1
}

/**
 * Performs the given [action] on each visible list item.
 */
fun <T : ListItem> AbsMultiItemTypeAdapter<T, ViewHolder>.forEachVisible(action: (Int) -> Unit) {
    itemContext.recyclerView?.takeIf {
        it.context != null && it.adapter === this
    }?.let {
        RecyclerViewHelper.forEachVisible(it, action)
    } ?: Logger3.warn(TAG, NOT_INIT_MESSAGE)
}

/**
 * Null entries and items whose isPlayable is false are skipped; returns null when none qualify.
 */
fun <T : ListItem> AbsMultiItemTypeAdapter<T, ViewHolder>.firstPlayableItem(): T? {
    for (item in items) {
        item?.takeIf { it.isPlayable } ?: continue
        return item
    }
    return null
}

/**
 * Scans only positions after the given item: for items [A playable, B not, C playable], passing A
 * returns 2. Returns -1 if the item is absent or no later item is playable.
 */
fun <T : ListItem> AbsMultiItemTypeAdapter<T, ViewHolder>.indexOfNextPlayable(item: T?): Int {
    val index = items.indexOf(item)
    if (index < 0) {
        return -1
    }
    items.forEachIndexed { position, resolution ->
        if (position > index) {
            if (resolution?.isPlayable == true) {
                return position
            }
        }
    }
    return -1
}

fun <T : ListItem> AbsMultiItemTypeAdapter<T, ViewHolder>.nextPlayableItem(item: T?): T? {
    return getItemData(indexOfNextPlayable(item))
}

/**
 * Resolves the delegate registered for the position's view type and returns null when that
 * delegate does not implement PlayableViewHolder.
 */
fun <T : ListItem> AbsMultiItemTypeAdapter<T, ViewHolder>.getPlayableViewHolder(index: Int): PlayableViewHolder<ViewHolder>? {
    val viewType = getItemViewType(index)
    val delegate = adapterItemFactory.getDelegate(viewType)
    @Suppress("UNCHECKED_CAST")
    return delegate as? PlayableViewHolder<ViewHolder>
}

fun <T : ListItem> AbsMultiItemTypeAdapter<T, ViewHolder>.isPositionVisible(position: Int) =
    itemContext.recyclerView?.takeIf {
        it.context != null && it.adapter === this
    }?.let {
        RecyclerViewHelper.isPositionVisible(it, position)
    } ?: Logger3.warn(TAG, NOT_INIT_MESSAGE).let { false }
