package com.dalreren.perftest

/**
 * Turns the switch of the given controller off.
 */
object DefaultSwitch {


    @JvmStatic
    fun disableFeature(controller: PlayerController2) {
        // This only turns the switch off and never turns it back on.
        controller.setEnabled(false)
    }
}
