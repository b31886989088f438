/*
 * Immutable database settings; @JvmOverloads gives Java callers a constructor that omits
 * mainIOCheck, which defaults to false.
 */
package com.dalreren.perftest

class DatabaseConfig @JvmOverloads constructor(
    val dbName: String,
    val dbVersion: Int,
    val dbTableClasses: Array<Class<*>>,
    val mainIOCheck: Boolean = false
)
