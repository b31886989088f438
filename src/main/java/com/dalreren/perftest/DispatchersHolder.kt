package com.dalreren.perftest

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatcher the H5 page's checks run on: the IO pool.
 */
object DispatchersHolder {
    @JvmStatic
    fun dispatcher(): CoroutineDispatcher = Dispatchers.IO
}
