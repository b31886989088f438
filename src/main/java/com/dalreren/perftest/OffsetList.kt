package com.dalreren.perftest

/**
 * A read-only view of [size] elements of [list], starting at [offset].
 */
class OffsetList<T>(
    private val list: List<T>,
    override val size: Int,
    private val offset: Int = 0,
) : AbstractList<T>() {

    override fun get(index: Int): T {
        if (index < 0 || index >= size) throw IndexOutOfBoundsException("index $index, size $size")
        return list[offset + index]
    }
}
