/*
 * Holds a shared empty-string constant for use as a default value.
 */
package com.dalreren.perftest

object EmptyDefaults {

    const val EMPTY = ""

}
