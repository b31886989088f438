/*
 * Declares one dispose method that takes no arguments and returns nothing.
 */
package com.dalreren.perftest

interface Disposable {
    fun dispose()
}
