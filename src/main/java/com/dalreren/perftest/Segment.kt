/*
 * Stores one run of channel slots in a single atomic array, pairing each slot's element with a
 * state cell that is updated by set, compare-and-set or get-and-set. Segments link to a previous
 * one through CleanableNode and carry an id, so a slot's global number is id times segmentSize
 * plus its index. onCancellation works out the waiting side from the index, then loops on the
 * state cell until it can clear the element and, for a sender, pass it to OnUndeliveredElementKt.b
 * when the channel's b is non-null.
 */
package com.dalreren.perftest

import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.channels.BufferedChannelKt
import kotlinx.coroutines.internal.OnUndeliveredElementKt

class Segment<E>(id: Long, prev: Segment<E>?, private val channel: BufferedChannel<E>?, pointers: Int) :
    CleanableNode<Segment<E>>(id, prev, pointers) {
    // Two cells per slot: the element at index * 2, its state at index * 2 + 1
    private val data: AtomicReferenceArray<Any?>

    /**
     * The array is twice segmentSize: slot 3 uses cell 6 for its element and cell 7 for its state.
     */
    init { data = AtomicReferenceArray<Any?>(BufferedChannelKt.b shl 1) }

    fun getChannel(): BufferedChannel<E>{
        // Throws NullPointerException for a segment built without a channel.
        return channel!!
    }

    override val segmentSize: Int get() = BufferedChannelKt.b

    fun getElement(index: Int): E {
        return data.get(index shl 1) as E
    }

    private fun writeElement(index: Int, element: Any?) {
        data.set(index shl 1, element)
    }

    fun storeElement(index: Int, element: E) {
        writeElement(index, element)
    }

    /**
     * Reads the element and then nulls the cell, so the segment no longer holds it.
     */
    fun takeElement(index: Int): E {
        val res = getElement(index)
        clearElement(index)
        return res
    }

    fun clearElement(index: Int) {
        writeElement(index, null)
    }

    fun getState(index: Int): Any? {
        return data.get((index shl 1) + 1)
    }

    fun setState(index: Int, state: Any?) {
        data.set((index shl 1) + 1, state)
    }

    fun casState(index: Int, from: Any?, to: Any?): Boolean {
        return data.compareAndSet((index shl 1) + 1, from, to)
    }

    fun getAndSetState(index: Int, update: Any?): Any? {
        return data.getAndSet((index shl 1) + 1, update)
    }

    fun cleanSlot(index: Int, isSender: Boolean) {
        if (isSender) {
            // Only this branch reports the slot, by its global number; for example, if segmentSize
            // were 32, segment 2 index 5 gives 69.
            getChannel().h2((this.id * BufferedChannelKt.b + index).toLong())
        }
        incCleaned()
    }

    override fun onCancellation(index: Int, cause: Throwable?, context: CoroutineContext) {
        // Indexes at or above segmentSize mark a sender and are shifted back; with segmentSize 32,
        // index 37 is sender slot 5.
        val isSender = index >= BufferedChannelKt.b
        val i = if (isSender) index - BufferedChannelKt.b else index
        val element = getElement(i)
        updating@while (true) {
            val state: Any? = getState(i)
            when {
                // While a waiter is still in the cell, the CAS claims it; if another thread
                // changed the state first, the loop reads it again.
                state is SlotWaiter || state is SlotWaiterEB -> {
                    if (casState(i, state, if (isSender) BufferedChannelKt.j() else BufferedChannelKt.i())) {
                        clearElement(i)
                        cleanSlot(i, !isSender)
                        if (isSender) getChannel().b?.let { OnUndeliveredElementKt.b(it, element, context) }
                        return
                    }
                }

                // The cell already holds one of the two values the waiter branch writes, so only
                // the element is cleared, with no second cleanSlot.
                state === BufferedChannelKt.j() || state === BufferedChannelKt.i() -> {
                    clearElement(i)
                    if (isSender) getChannel().b?.let { OnUndeliveredElementKt.b(it, element, context) }
                    return
                }

                // These states are re-read until they change.
                state === BufferedChannelKt.p() || state === BufferedChannelKt.q() -> continue@updating
                // In these states the element is left untouched.
                state === BufferedChannelKt.f() || state === BufferedChannelKt.f -> return
                state === BufferedChannelKt.z() -> return
                else -> error("unexpected state: $state")
            }
        }
    }
}
