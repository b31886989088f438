package com.dalreren.perftest

/**
 * Holds the specified [context] and is never active.
 */
public class ContextScope(
    override val context: ListHead
) : ChildNode {
    /**
     * Always reports inactive, whatever the held context contains.
     */
    override val isActive: Boolean
        get() = false

    override fun toString(): String {
        return super.toString()
    }
}
