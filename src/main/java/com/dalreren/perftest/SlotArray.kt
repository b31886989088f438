/*
 * Reads use whichever AtomicReferenceArray the volatile field holds, with no lock. Synchronized
 * writes may swap in a larger copy.
 */
package com.dalreren.perftest

import java.util.concurrent.atomic.AtomicReferenceArray

/**
 * 线程安全的槽位数组：写入时按需扩容并原子替换，读为最新快照。
 */
class SlotArray<T>(initialSize: Int) {
    @Volatile
    private var array = AtomicReferenceArray<T>(initialSize)

    /**
     * 获取指定槽位的值，索引越界时返回 null。
     */
    fun get(index: Int): T? = array.let { if (index < it.length()) it.get(index) else null }

    /**
     * 设置指定槽位的值，必要时扩容后写入。
     */
    @Synchronized
    fun set(index: Int, value: T?) {
        val arr = array
        val length = arr.length()
        // With length 4, index 5 grows the array to max(6, 8) = 8 slots, and index 20 grows it to
        // 21.
        if (index < length) {
            arr.set(index, value)
        } else {
            // 按容量翻倍增长并创建新数组，旧数组通过 @Volatile array 原子替换，保证并发读可见。
            val newSize = (index + 1).coerceAtLeast(length * 2)
            val newArray = AtomicReferenceArray<T>(newSize)
            for (i in 0 until length) {
                newArray.set(i, arr.get(i))
            }
            newArray.set(index, value)
            // Published last, so readers see the new array only after the old values and the new
            // value are copied in.
            array = newArray
        }
    }

    /**
     * 当前槽位数量。
     */
    fun size(): Int = array.length()
}
