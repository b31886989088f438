/*
 * Holds a private level constant and a public version number.
 */
package com.dalreren.perftest

object AppConstants3 {
    private const val LEVEL = 1
    const val VERSION = 1
}
