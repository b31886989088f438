package com.dalreren.perftest

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.selects.SelectInstance

/**
 * The select instance a clause registers with: kotlinx's SelectInstance under the name the callers use.
 */
@InternalCoroutinesApi
typealias ContinuationHolder<R> = SelectInstance<R>
