/*
 * Holds one segment's cells in an atomic array sized by h(), the same value it reports as
 * segmentSize.
 */
package com.dalreren.perftest

import java.util.concurrent.atomic.AtomicReferenceArray

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.sync.e
import kotlinx.coroutines.sync.h

/**
 * The id, prev and pointers arguments go straight to Segment; this class adds only the cell
 * storage and the cancellation handling.
 */
class SemaphoreSegment(
    id: Long, prev: SemaphoreSegment?, pointers: Int
) : Segment<SemaphoreSegment>(id, prev, pointers) {
    val cells = AtomicReferenceArray<Any?>(h())

    override val segmentSize: Int get() = h()
    override fun onCancellation(index: Int, cause: Throwable?, context: CoroutineContext) {
        // replace the cell with the marker and report the cleaned slot
        cells[index] = e()
        incCleaned()
    }

    override fun toString(): String = "SemaphoreSegment[id=${id}, hashCode=${hashCode()}]"
}
