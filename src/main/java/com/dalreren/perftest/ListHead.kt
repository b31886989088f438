/*
 * Head of a lock-free list that also acts as an always-active incomplete state pointing at itself.
 * It can render its job nodes for debugging.
 */
package com.dalreren.perftest

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.LockFreeLinkedListNode

class ListHead : LockFreeListHead(), IncompleteState {
    override val isActive: Boolean get() = true

    override val list: ListHead get() = this

    @OptIn(InternalCoroutinesApi::class)
    fun describe(name: String): String {
        return buildString {
            append("List{")
            append(name)
            append("}[")
            var first = true
            var node = next as LockFreeLinkedListNode
            // The list is circular, so walking from next until the head comes back visits each
            // node once. Only JobListNode entries are printed, separated by commas.
            while (node != this@ListHead) {
                if (node is JobListNode) {
                    if (first) first = false else append(", ")
                    append(node)
                }
                node = node.nextNode
            }
            append("]")
        }
    }

    override fun toString(): String = super.toString()
}
