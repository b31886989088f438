/*
 * Single callback that an implementer receives when it is detached.
 */
package com.dalreren.perftest

interface Detachable {
    fun onDetach()
}
