package com.dalreren.perftest

/**
 * No-op default behaviour of [PlayerUIOperator].
 */
internal object DefaultMethods {
    /**
     * Exposed as a JVM static so Java callers of the interface default can reach it.
     */
    @JvmStatic
    fun noOpDefault(uiOperator: PlayerUIOperator, prevPos: Int, currPos: Int) { /* no op */
    }
}
