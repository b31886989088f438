/*
 * Declares a single enabled flag that can be both read and written.
 */
package com.dalreren.perftest

interface Toggleable {
    var isEnabled: Boolean
}
