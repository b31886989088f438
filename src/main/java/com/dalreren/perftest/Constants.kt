/*
 * Holds the default priority and level values, both set to 1.
 */
package com.dalreren.perftest

internal object Constants {
    const val DEFAULT_PRIORITY = 1
    const val DEFAULT_LEVEL = 1
}
