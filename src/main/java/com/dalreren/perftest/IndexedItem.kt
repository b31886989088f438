package com.dalreren.perftest

/**
 * An item that knows its place in a list (set again when the list changes) and carries a tag.
 */
interface IndexedItem {
    fun getIndex(): Int

    fun getTag(): String

    fun setIndex(i: Int)
}
