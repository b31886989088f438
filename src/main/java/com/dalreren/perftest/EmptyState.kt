/*
 * A b02 state that carries only an active flag and returns no pw2 value.
 */
package com.dalreren.perftest

class EmptyState(@JvmField val active: Boolean) : b02 {

    override fun isActive(): Boolean {
        return active
    }

    override fun a(): pw2? {
        return null
    }

    override fun toString(): String {
        return "Empty{${if (isActive()) "Active" else "New"}}"
    }
}
