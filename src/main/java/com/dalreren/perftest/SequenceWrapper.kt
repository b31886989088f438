/*
 * Wraps a Kotlin Sequence so that filter, map, distinct, sortedWith and take chain lazily, each
 * one returning a new wrapper. Nothing is evaluated until a terminal call such as joinToString,
 * toMutableList, first, indexOfFirst, findFirst or forEachItem walks the sequence.
 */
package com.dalreren.perftest

/***
 * 懒加载，返回一个新的SequenceWrapper包装类，不会创建一个新的List，
 * 将sequence扔进SequenceWrapper包裹的话就能实现链式的懒加载。
 */
class SequenceWrapper<T>(private val sequence: Sequence<T>) {

    constructor(iterable: Iterable<T>) : this(iterable.asSequence())

    private fun <U> wrap(sequence: Sequence<U>) = SequenceWrapper(sequence)

    fun distinct(): SequenceWrapper<T>
        = wrap(sequence.distinct())


    fun filter(predicate: (T) -> Boolean): SequenceWrapper<T>
        = wrap(sequence.filter(predicate))


    fun joinToString(separator: CharSequence = ", "): String
        = sequence.joinToString(separator)

    fun <R> map(transform: (T) -> R): SequenceWrapper<R>
        = wrap(sequence.map(transform))

    /**
     * Building this step is lazy, but the first walk buffers every element so it can sort them,
     * and on an endless sequence that walk never finishes.
     */
    fun sortedWith(comparator: Comparator<T>): SequenceWrapper<T>
        = wrap(sequence.sortedWith(comparator))

    fun take(count: Int): SequenceWrapper<T>
        = wrap(sequence.take(count))

    fun toHashSet() = sequence.toHashSet()

    fun toMutableList() = sequence.toMutableList()

    fun toMutableSet() = sequence.toMutableSet()


    /**
     * Returns null both for an empty sequence and when the first element is itself null.
     */
    fun first(): T? = sequence.firstOrNull()

    /**
     * Gives -1 when no element matches.
     */
    fun indexOfFirst(predicate: (T) -> Boolean): Int {
        return sequence.indexOfFirst(predicate)
    }

    fun findFirst(predicate: (T) -> Boolean): T? {
        for (item in sequence) {
            if (predicate(item)) {
                return item
            }
        }
        return null
    }

    fun forEachItem(action: (T) -> Unit) {
        for (item in sequence) {
            action(item)
        }
    }

}
