/*
 * Listener told when a Toggleable is enabled or disabled at a given level; handling disable is
 * optional.
 */
package com.dalreren.perftest

interface ToggleListener {
    fun onEnable(level: Int, enable: Toggleable)

    fun onDisable(level: Int, enable: Toggleable) {}
}
