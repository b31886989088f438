/*
 * A type exposing a read-only enabled flag.
 */
package com.dalreren.perftest

interface Toggleable2 {
    val isEnabled: Boolean
}
