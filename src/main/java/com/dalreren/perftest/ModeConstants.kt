/*
 * Integer codes for single mode (0) and multi mode (1).
 */
package com.dalreren.perftest

object ModeConstants {
    const val MODE_SINGLE = 0
    const val MODE_MULTI = 1
}
