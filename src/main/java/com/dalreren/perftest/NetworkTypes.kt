/*
 * Holds two fixed string labels for network types, WIFI and UNKNOWN.
 */
package com.dalreren.perftest

internal object NetworkTypes {
    val wifiType: String = "WIFI"
    val unknownType: String = "UNKNOWN"
}
