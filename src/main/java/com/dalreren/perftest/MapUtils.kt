/*
 * Null-tolerant helpers for filling, pruning and reading maps.
 */
package com.dalreren.perftest

fun <K, V> MutableMap<K, V>.putIfNotNull(key: K?, value: V?) {
    if (key != null && value != null) {
        put(key, value)
    }
}

fun <K, V> MutableMap<K, V?>?.removeNullValues(): MutableMap<K, V?>? {
    if (this == null) {
        return null
    }
    val iterator = entries.iterator()
    while (iterator.hasNext()) {
        if (iterator.next().value == null) {
            iterator.remove()
        }
    }
    return this
}

/**
 * Treats keys as indices from 0 until size and scans downward: {0:"a",1:"",2:"b"} gives "b", while
 * {0:"a",5:"b"} checks keys 1 and 0 and gives "a".
 */
fun Map<Int, String>?.findLastNonEmptyValue(): String? {
    return this?.takeIf { it.isNotEmpty() }?.let { map ->
        (0 until map.size).reversed().firstNotNullOfOrNull { map[it].takeIf { !it.isNullOrEmpty() } }
    }
}
