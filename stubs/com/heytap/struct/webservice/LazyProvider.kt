// Stand-in for the HeyTap webservice library (com.heytap.struct.webservice), which no registry serves.
package com.heytap.struct.webservice

/** Creates its value on the first get() and hands out the same value afterwards (thread-safe). */
class LazyProvider<T>(creator: () -> T) {
    private val value by lazy(creator)

    fun get(): T = value
}
