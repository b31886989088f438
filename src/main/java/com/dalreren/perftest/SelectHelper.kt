/*
 * Three integer state codes, 0, 1 and 2, and a marker symbol; @PublishedApi lets public inline
 * functions in this module reference these internal members.
 */
@file:JvmName("SelectHelper")

package com.dalreren.perftest

@PublishedApi
internal const val STATE_INITIAL = 0
@PublishedApi
internal const val STATE_REGISTERED = 1
@PublishedApi
internal const val STATE_SELECTED = 2
@PublishedApi
internal val CONDITION_FALSE: Any = SymbolMarker("CONDITION_FALSE")
