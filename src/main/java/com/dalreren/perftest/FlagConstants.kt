/*
 * Integer flag constants; only FLAG_DEFAULT is visible outside the object.
 */
package com.dalreren.perftest

internal object FlagConstants {
    const val FLAG_DEFAULT = 1
    private const val FLAG_NONE = 0
    private const val FLAG_PRIMARY = 1 shl 0
}
