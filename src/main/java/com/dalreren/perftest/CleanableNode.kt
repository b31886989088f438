package com.dalreren.perftest

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.CoroutineContext

/**
 * A linked-list node whose slots are cleaned up lazily.
 * The lower 16 bits of the counter track how many slots have been cleaned ([getAndIncCleaned]),
 * the upper bits count the pointers from neighbouring nodes ([tryIncPointers]/[decPointers]).
 */
internal abstract class CleanableNode<S : CleanableNode<S>>(
    @JvmField val id: Long,
    next: S?,
    pointers: Int
) : ListNode<S>(next), Placeholder2 {
    // Pointer count lives above bit 16, cleaned-slot count below it
    @Volatile
    private var `cleanedAndPointers$volatile`: Int = pointers shl 16

    /**
     * Retries until the CAS succeeds; each success adds one neighbour pointer, stored in the bits
     * above 16.
     */
    fun tryIncPointers(): Boolean {
        while (true) {
            val cur = updater.get(this)
            // Refuses a new pointer when the counter equals the segment size with no pointers left
            // and removed() is false.
            if (cur == getSegmentSize() && !removed()) return false
            // Adding 65536 raises the pointer count by one without touching the lower 16-bit
            // cleaned count.
            if (updater.compareAndSet(this, cur, cur + 65536)) {
                return true
            }
        }
    }

    private fun getCleanedAndPointers(): Int = `cleanedAndPointers$volatile`

    override val isRemoved: Boolean get() = updater.get(this) == getSegmentSize() && !removed()

    /**
     * Returns `true` if this segment is removed
     */
    fun decPointers(): Boolean {
        // Decrements the number of pointers from neighbours
        return updater.addAndGet(this, -65536) == getSegmentSize() && !removed()
    }

    /**
     * Marks one more slot as cleaned and removes this node once all slots are cleaned.
     */
    fun getAndIncCleaned() {
        // When the cleaned count reaches the segment size and no pointers remain, the node unlinks
        // itself.
        if (updater.incrementAndGet(this) == getSegmentSize()) remove()
    }

    abstract fun onCancellation(index: Int, cause: Throwable?, context: CoroutineContext)

    abstract fun getSegmentSize():Int

    companion object {
        /**
         * Needs the exact backing field name, so renaming that property breaks the updater at
         * runtime.
         */
        private val updater = AtomicIntegerFieldUpdater.newUpdater(CleanableNode::class.java, "cleanedAndPointers\$volatile")
    }
}
