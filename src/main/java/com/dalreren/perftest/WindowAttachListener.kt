/*
 * Window attach and detach callbacks, both no-ops by default.
 */
package com.dalreren.perftest

interface WindowAttachListener {

    fun onAttachedToWindow() {
        // no-op
    }

    fun onDetachedFromWindow() {
        // no-op
    }
}
