package com.heytap.common.utils

/**
 * return the nearest element before [index] that satisfies the predicate
 *
 * @param predicate the predicate to call for each element
 * @param index 从哪个位置开始
 */
inline fun <T> List<T>.findFirstBeforeIndex(index: Int, predicate: (T) -> Boolean): T? {
    // An index of 0 passes this check but the loop below then has nothing to scan, so the result
    // is null.
    if (index < 0 || index >= this.size) {
        return null
    }
    // The element at index itself is skipped; only earlier positions are tested, nearest first.
    for (i in index - 1 downTo 0) {
        val element = this[i]
        if (predicate(element)) {
            return element
        }
    }
    return null
}

/**
 * return the first element from [index] onwards that satisfies the predicate
 *
 * @param predicate the predicate to call for each element
 * @param index 从哪个位置开始
 */
inline fun <T> List<T>.findFirstFromIndex(index: Int, predicate: (T) -> Boolean): T? {
    if (index < 0 || index >= this.size) {
        return null
    }
    // Unlike the before-index searches, the element at index is itself tested first.
    for (i in index until this.size) {
        val element = this[i]
        if (predicate(element)) {
            return element
        }
    }
    return null
}

/**
 * return the nearest element at or before [index] that satisfies the predicate
 *
 * @param predicate the predicate to call for each element
 * @param index 从哪个位置开始
 */
inline fun <T> List<T>.findLastFromIndex(index: Int, predicate: (T) -> Boolean): T? {
    if (index < 0 || index >= this.size) {
        return null
    }
    // The element at index is included here, which is the only difference from
    // findFirstBeforeIndex.
    for (i in index downTo 0) {
        val element = this[i]
        if (predicate(element)) {
            return element
        }
    }
    return null
}

/**
 * return the nearest element before [index] that satisfies the predicate
 *
 * @param predicate the predicate to call for each element
 * @param index the index to start from
 */
inline fun <T> List<T>.findLastBeforeIndex(
    index: Int,
    predicate: (T) -> Boolean
): T? {
    // Index 0 is rejected here because no element lies before it.
    if (index < 1 || index >= this.size) {
        return null
    }
    for(i in index - 1 downTo 0) {
        val element = this[i]
        if (predicate(element)) {
            return element
        }
    }
    return null
}

/**
 * return the first [count] matches elements
 * from index [index]
 */
inline fun <T> List<T>.findNextFewElementsFromIndex(
    index: Int,
    count: Int,
    predicate: (T) -> Boolean
): List<T> {
    val result = mutableListOf<T>()
    // An index at or past size is not rejected, but the loop below then runs zero times and the
    // result is empty.
    if (index < 0) {
        return result
    }
    var processCount = 0
    for(i in index until this.size) {
        val element = this[i]
        if (predicate(element)) {
            result.add(element)
            processCount ++
        }
        // This check runs after every element, so a count of 0 or less returns after the first
        // element is tested. For example, count 0 on [a, b] returns [a] if a matches, otherwise
        // [].
        if (processCount >= count) {
            return result
        }
    }
    return result
}

/**
 * Takes the first element out of the list and returns it; null when the list is empty (a pool
 * handing out what it holds).
 */
fun <T> MutableList<T>.peek(): T? = if (isEmpty()) null else removeAt(0)
