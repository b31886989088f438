/*
 * Holds one unique sentinel object meaning that no decision was made.
 */
package com.dalreren.perftest

object DecisionConstants {

    /**
     * 无决策.
     */
    @JvmField
    val NO_DECISION: Any = Symbol("NO_DECISION")
}
