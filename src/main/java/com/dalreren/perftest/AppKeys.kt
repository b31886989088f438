/*
 * Supplies two fixed app key strings as getters that Java can call statically.
 */
package com.dalreren.perftest

object AppKeys {
    @JvmStatic
    val firstKey: String
        get() = "FIRST_APP_KEY_PLACEHOLDER"

    @JvmStatic
    val secondKey: String
        get() = "SECOND_APP_KEY_PLACEHOLDER"
}
