package com.dalreren.perftest

/**
 * A read-only view of [list] that shows [firstReplacement] at [firstIndex] and [lastReplacement]
 * at [lastIndex] (a null replacement leaves that element as it is). The indices are read on each
 * access, so the view follows the positions the caller computes.
 */
class ReplaceList<T>(
    private val list: List<T>,
    private val firstReplacement: T? = null,
    private val lastReplacement: T? = null,
    private val firstIndex: () -> Int,
    private val lastIndex: () -> Int,
) : AbstractList<T>() {

    override val size: Int
        get() = list.size

    override fun get(index: Int): T = when {
        firstReplacement != null && index == firstIndex() -> firstReplacement
        lastReplacement != null && index == lastIndex() -> lastReplacement
        else -> list[index]
    }
}
