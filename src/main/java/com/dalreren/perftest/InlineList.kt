/*
 * Stores zero, one or many elements and allocates a list only when a second element arrives. plus
 * returns a new wrapper, but once an ArrayList exists it adds to that list and shares it.
 */
package com.dalreren.perftest

/**
 * Holds no element (null), a single element, or an [ArrayList] of elements.
 */
@JvmInline
internal value class InlineList<E>(private val holder: Any? = null) {

    @Suppress("UNCHECKED_CAST")
    fun plus(element: E): InlineList<E> {
        return when (holder) {
            null -> InlineList(element)
            is ArrayList<*> -> {
                (holder as ArrayList<E>).add(element)
                InlineList(holder)
            }
            else -> {
                // On the second element, the single held value moves into a list of capacity 4,
                // keeping insertion order.
                val list = ArrayList<E>(4)
                list.add(holder as E)
                list.add(element)
                InlineList(list)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    inline fun forEachReversed(action: (E) -> Unit) {
        when (holder) {
            null -> return
            !is ArrayList<*> -> action(holder as E)
            else -> {
                val list = holder as ArrayList<E>
                // Visits the last-added element first, so after plus(a) then plus(b) the action
                // sees b, then a.
                for (index in list.size - 1 downTo 0) {
                    action(list[index])
                }
            }
        }
    }
}
