/*
 * Wraps a MutableList, forwards every List operation to it, and tells a set of observers about
 * some changes. The observer passed to the constructor is registered at once, and more can be
 * added or removed later. add, add at an index, addAll, clear, remove and removeAll call
 * notifyObservers. The ones that return a boolean notify only when the backing list reports a
 * change. Each observer is handed the backing list itself, not a snapshot.
 */
package com.heytap.browser.player.core.impl.multi.pool

import java.util.Collections
import java.util.LinkedHashSet

class ObservableList<E>(
    private val items: MutableList<E>,
    private val observer: Observer2<E>
) : MutableList<E> {
    /**
     * The set keeps registration order, and an observer added twice is stored once, so it hears
     * each change only once.
     */
    private val observers = Collections.synchronizedSet(LinkedHashSet<Observer2<E>>())

    init {
        observers.add(observer)
    }

    private fun notifyObservers() {
        // Runs after the mutation has finished, so every observer sees the list already changed.
        observers.forEach { it.onDataChanged(items) }
    }

    override val size: Int
        get() = items.size

    override fun add(element: E): Boolean =
        items.add(element).also { if (it) notifyObservers() }

    override fun add(index: Int, element: E) =
        items.add(index, element).also { notifyObservers() }

    override fun addAll(elements: Collection<E>): Boolean =
        items.addAll(elements).also { if (it) notifyObservers() }

    override fun addAll(index: Int, elements: Collection<E>): Boolean =
        items.addAll(index, elements)

    override fun clear() = items.clear().also { notifyObservers() }

    override fun remove(element: E): Boolean =
        items.remove(element).also { if (it) notifyObservers() }

    override fun removeAt(index: Int): E =
        items.removeAt(index)

    override fun removeAll(elements: Collection<E>): Boolean =
        items.removeAll(elements).also { if (it) notifyObservers() }

    fun addObserver(observer: Observer2<E>) {
        observers.add(observer)
    }

    fun removeObserver(observer: Observer2<E>) {
        observers.remove(observer)
    }

    override fun contains(element: E): Boolean = items.contains(element)
    override fun containsAll(elements: Collection<E>): Boolean = items.containsAll(elements)
    override fun get(index: Int): E = items[index]
    override fun indexOf(element: E): Int = items.indexOf(element)
    override fun isEmpty(): Boolean = items.isEmpty()
    override fun iterator(): MutableIterator<E> = items.iterator()
    override fun listIterator(): MutableListIterator<E> = items.listIterator()
    override fun listIterator(index: Int): MutableListIterator<E> = items.listIterator(index)
    override fun set(index: Int, element: E): E = items.set(index, element)
    override fun subList(fromIndex: Int, toIndex: Int): MutableList<E> = items.subList(fromIndex, toIndex)
    override fun lastIndexOf(element: E): Int = items.lastIndexOf(element)
    override fun retainAll(elements: Collection<E>): Boolean = items.retainAll(elements)

    interface Observer2<E> {
        fun onDataChanged(newData: List<E>)
    }
}
