/*
 * A collector slot for a SharedFlowImpl, where index -1 marks it free. Allocation fails on a taken
 * slot and otherwise takes the flow's new collector index. Freeing clears the slot and returns the
 * continuations that updateCollectorIndexLocked yields for the old index.
 */
package com.dalreren.perftest

import kotlin.coroutines.Continuation
import kotlin.jvm.JvmField
import kotlinx.coroutines.flow.SharedFlowImpl

class SharedFlowSlot : SlotBase<SharedFlowImpl<*>>() {
    @JvmField var index = -1L // -1 means the slot is free
    @JvmField var continuation: Continuation<Unit>? = null // collector suspended here

    override fun allocateLocked(flow: SharedFlowImpl<*>): Boolean {
        // slot already taken
        if (index >= 0) return false
        index = flow.updateNewCollectorIndexLocked()
        return true
    }

    override fun freeLocked(flow: SharedFlowImpl<*>): Array<Continuation<Unit>?> {
        val oldIndex = this.index
        this.index = -1L
        continuation = null
        return flow.updateCollectorIndexLocked(oldIndex)
    }
}
